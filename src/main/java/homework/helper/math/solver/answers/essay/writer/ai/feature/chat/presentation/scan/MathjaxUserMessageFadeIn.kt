/*
 * Reveals a rendered LaTeX view, then reports the render to the adapter.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.scan

import homework.helper.math.solver.answers.essay.writer.ai.lib.mathjax.LatexMathView
import scanchat.ScanChatAdapter

/** Makes the rendered view visible and notifies the adapter. */
internal class MathjaxUserMessageFadeIn(
    private val view: LatexMathView,
    private val adapter: ScanChatAdapter,
) : () -> Unit {
    override fun invoke() {
        // Alpha 1 makes the view fully opaque, and the adapter is told only after that.
        view.alpha = 1f
        adapter.onMathRendered()
    }
}
