/*
 * Holds a method's return type, value parameters, type parameters and errors. Equality, hashing
 * and text are built from these four parts, with the receiver fixed at null and stable parameter
 * names fixed at false, so those two never tell instances apart.
 */
package app.reflection

import kotlin.reflect.jvm.internal.impl.types.KotlinType

class MethodSignature(
    val returnType: KotlinType,
    val valueParameters: List<*>,
    val typeParameters: ArrayList<*>,
    val errors: List<String>,
    ) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MethodSignature) return false

        if (returnType != other.returnType) return false
        if (null != null) return false
        if (valueParameters != other.valueParameters) return false
        // List equality compares elements in order, so the same type parameters in a different
        // order make the signatures unequal.
        if (typeParameters != other.typeParameters) return false
        if (errors != other.errors) return false

        return true
    }

    override fun hashCode(): Int {
        var result = returnType.hashCode()
        // Calling hashCode on null gives 0, so this step only multiplies by 31.
        result = 31 * result + null.hashCode()
        result = 31 * result + valueParameters.hashCode()
        result = 31 * result + typeParameters.hashCode()
        result = 31 * result + 0 // hasStableParameterNames = false
        result = 31 * result + errors.hashCode()
        return result
    }

    override fun toString(): String {
        return "MethodSignatureData(returnType=" + returnType +
                ", receiverType=" + null +
                ", valueParameters=" + valueParameters +
                ", typeParameters=" + typeParameters +
                ", hasStableParameterNames=" + false +
                ", errors=" + errors +
                ')'
    }
}
