package work.exec

import androidx.work.Logger
import app.dispatch3.CancellationToken
import app.dispatch3.ListenerHub

/**
 * Stops the worker that belongs to a token. Unless the stop is forced, a protected worker
 * or one that no longer runs for this token is left alone.
 */
class StopWorkRunnable(
    val processor: ListenerHub,
    val token: CancellationToken,
    val forceStopRunnable: Boolean,
    val startId: Int
) : Runnable {
    override fun run() {
        run stop@{
            val id = token.id.key
            // A forced stop removes the worker even if it is protected or runs under another
            // token.
            if (forceStopRunnable) {
                val processWork = synchronized(processor.lock) {
                    processor.removeWorker(id)
                }
                ListenerHub.complete(processWork, startId)
            } else {
                val requestStopWork = synchronized(processor.lock) {
                    // Returning here skips completion but still reaches the code after the block.
                    if (processor.protectedWorkers[id] != null) {
                        Logger.get()
                        return@stop
                    }
                    val tokens = processor.runTokens[id]
                    if (tokens == null || !tokens.contains(token)) {
                        return@stop
                    }
                    processor.removeWorker(id)
                }
                // Completion is reported outside the lock.
                ListenerHub.complete(requestStopWork, startId)
            }
        }

        Logger.get()
        Logger.tagWithPrefix("StopWorkRunnable")
        token.id
    }
}
