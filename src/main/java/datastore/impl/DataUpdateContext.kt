/*
 * Coroutine context element that chains, through parent links, the data store instances whose
 * updates enclose the current coroutine, so a nested update on one of them is refused.
 */
package datastore.impl

import androidx.datastore.core.e_2
import kotlin.coroutines.CoroutineContext

internal class DataUpdateContext(
    val parent: DataUpdateContext?,
    val instance: e_2
) : CoroutineContext.Element {
    override val key get() = Key

    fun checkNotNested(candidate: e_2) {
        check(this.instance !== candidate) {
            "Calling updateData inside updateData on the same DataStore instance is not supported\n" +
                "since updates made in the parent updateData call will not be visible to the nested\n" +
                "updateData call. See https://issuetracker.google.com/issues/241760537 for details."
        }
        // Recursion checks every enclosing level, and check throws IllegalStateException on an
        // identity match.
        parent?.checkNotNested(candidate)
    }

    companion object Key : CoroutineContext.Key<DataUpdateContext>
}
