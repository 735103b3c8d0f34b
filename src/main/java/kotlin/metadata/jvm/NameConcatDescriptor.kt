/*
 * A member name and descriptor compared on both strings but printed with no separator, so foo with
 * (I)V prints as foo(I)V. Pairs such as ab with c and a with bc print the same, yet they are not
 * equal.
 */
package kotlin.metadata.jvm

import util.PromptUtils

class NameConcatDescriptor(name: String, desc: String) : PromptUtils(20) {
    val memberName: String = name
    val memberDesc: String = desc

    override fun asString(): String {
        return "$memberName$memberDesc"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is NameConcatDescriptor) {
            return false
        }

        if (memberName != other.memberName) {
            return false
        }

        if (memberDesc != other.memberDesc) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = memberName.hashCode()
        result = 31 * result + memberDesc.hashCode()
        return result
    }
}
