/*
 * Implements TypeParameterResolver so that no Java type parameter ever resolves: every lookup
 * answers null.
 */
package app.alrirex

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.TypeParameterResolver

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaTypeParameter

class EmptyJavaTypeParameterResolver : TypeParameterResolver {

    override fun resolveTypeParameter(javaTypeParameter: JavaTypeParameter): TypeParameterDescriptor? = null

    /**
     * EMPTY and DEFAULT are two separate instances that behave alike. With no equals override,
     * they compare unequal.
     */
    companion object {
        val EMPTY: EmptyJavaTypeParameterResolver = EmptyJavaTypeParameterResolver()
        val DEFAULT: EmptyJavaTypeParameterResolver = EmptyJavaTypeParameterResolver()
    }
}
