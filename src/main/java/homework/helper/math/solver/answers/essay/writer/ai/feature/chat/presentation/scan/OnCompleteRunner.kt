/*
 * Adapts an optional callback to a no-argument function that does nothing when the callback is
 * null.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.scan

internal class OnCompleteRunner(private val onComplete: (() -> Unit)?) : () -> Unit {
    override fun invoke() {
        onComplete?.invoke()
    }
}
