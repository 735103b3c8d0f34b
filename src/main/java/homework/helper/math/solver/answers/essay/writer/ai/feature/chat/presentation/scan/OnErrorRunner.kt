/*
 * Runs an optional callback as an exception handler, discarding the exception; a null callback
 * means nothing happens.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.scan

internal class OnErrorRunner(private val onComplete: (() -> Unit)?) : (Exception) -> Unit {
    override fun invoke(error: Exception) {
        onComplete?.invoke()
    }
}
