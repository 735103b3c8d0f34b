/*
 * The write side; BackgroundTaskScheduler emits to its flow on each pulse.
 */
package lifecycle

/** Asks for the invite reward to be refreshed. */
interface NetworkChangeListener {
    suspend fun pulse()
}
