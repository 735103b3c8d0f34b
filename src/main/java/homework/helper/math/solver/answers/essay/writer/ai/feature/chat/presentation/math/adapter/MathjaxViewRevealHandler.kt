/*
 * Makes the LaTeX view fully opaque, then tells the adapter its math view is ready, in that order.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math.adapter

import homework.helper.math.solver.answers.essay.writer.ai.lib.mathjax.LatexMathView

internal class MathjaxViewRevealHandler(
    private val view: LatexMathView,
    private val holder: MathChatAdapter,
) : Function0<Unit> {
    override fun invoke() {
        view.alpha = 1f
        holder.onMathViewReady()
    }
}
