/*
 * Pairs a Name with an optional structure. Equality and hashing use only the name, so a hash set
 * keeps one member per name.
 */
package app.reflection

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.b_2
import names.Name

class NamedMember(
    val name: Name,
    val structure: b_2?
    ) {

    override fun equals(other: Any?): Boolean {
        if (other is NamedMember) {
            val otherMember = other as NamedMember?
            return this.name == otherMember!!.name
        }
        return false
    }

    override fun hashCode(): Int {
        // Only the name takes part in equality
        return name.hashCode()
    }
}
