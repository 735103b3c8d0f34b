package app.alrirex

import descriptors.TypeParameterDescriptor

import structure.JavaTypeParameter

class EmptyJavaTypeParameterResolver : JavaTypeParameterResolver {

    /**
     * Resolves nothing: every type parameter maps to null.
     */
    override fun resolveTypeParameter(javaTypeParameter: JavaTypeParameter): TypeParameterDescriptor? = null

    /**
     * EMPTY and DEFAULT are separate instances, so identity checks tell them apart.
     */
    companion object {
        val EMPTY: EmptyJavaTypeParameterResolver = EmptyJavaTypeParameterResolver()
        val DEFAULT: EmptyJavaTypeParameterResolver = EmptyJavaTypeParameterResolver()
    }
}
