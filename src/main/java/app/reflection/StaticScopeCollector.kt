/*
 * Collector that walks class descriptors and gathers results into `collected`. For each class
 * other than `owner` whose static scope is an AbstractMemberScope, it adds the transform's output
 * and returns false; in every other case it returns true.
 */
package app.reflection

import classes.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.e_2
import traversal.Collector

class StaticScopeCollector(
    val owner : e_2,
    val collected: LinkedHashSet<Any>,
    val transform: (AbstractMemberScope) -> Collection<Any>
) : Collector() {
    override fun accept(current: ClassDescriptor): Boolean {
        // Comparison is by identity, so only the exact `owner` instance is skipped.
        if (current !== owner) {
            val staticScope = current.staticScope
            if (staticScope !is AbstractMemberScope) {
                return true
            } else {
                collected += transform(staticScope)
                return false
            }
        } else {
            return true
        }
    }

    /**
     * The result is always Unit; the gathered members live in `collected`.
     */
    override val result: Any
        get() = Unit
}
