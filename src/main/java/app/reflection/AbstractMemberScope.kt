/*
 * Base member scope built on `i` with the event and a null second argument. It contributes nothing
 * in `n`, reports no supertype list, and produces signatures that carry no errors.
 */
package app.reflection

import app.chat.AnalyticsEvent
import javamodel.JavaMethod
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.i
import names.Name
import receivers.SuperTypeList
import kotlin.reflect.jvm.internal.impl.types.KotlinType

abstract class AbstractMemberScope(
    c : AnalyticsEvent
) : i(c, null) {

    override fun n(result: ArrayList<*>, name: Name) {
    }

    final override fun p(): SuperTypeList? {
        return null
    }

    final override fun s(
        method: JavaMethod,
        methodTypeParameters: ArrayList<*>,
        returnType: KotlinType,
        valueParameters: List<*>
    ): MethodSignature {
        // Every signature made here has an empty error list.
        return MethodSignature(
            returnType,
            valueParameters,
            methodTypeParameters,
            emptyList()
        )
    }
}
