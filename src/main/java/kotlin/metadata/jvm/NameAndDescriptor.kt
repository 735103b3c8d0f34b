/*
 * A member name paired with its descriptor, printed as name:desc and compared on both strings.
 * equals and hashCode use the same two fields, so equal pairs hash alike and work as map keys.
 */
package kotlin.metadata.jvm

import util.PromptUtils

class NameAndDescriptor(name: String, desc: String) : PromptUtils(20) {
    val memberName: String = name
    val memberDesc: String = desc

    override fun asString(): String {
        return "$memberName:$memberDesc"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is NameAndDescriptor) {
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
