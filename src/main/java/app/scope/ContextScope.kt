/*
 * Coroutine scope over a given context that can be closed; closing cancels the context's Job, and
 * does nothing if the context has none.
 */
package app.scope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

class ContextScope(
    private val context: CoroutineContext
) : CoroutineScope, AutoCloseable {
    override val coroutineContext: CoroutineContext
        get() = context

    override fun close() {
        coroutineContext[Job]?.cancel()
    }
}
