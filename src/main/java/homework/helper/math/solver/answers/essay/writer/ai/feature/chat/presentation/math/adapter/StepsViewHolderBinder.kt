/*
 * Fills a math input view with the LaTeX string the adapter holds at the index returned by
 * holder.c(), and does nothing when that index is -1.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math.adapter

import homework.helper.math.solver.answers.essay.writer.ai.lib.mathjax.MathjaxInputView
import stepsolution.StepSolutionItemAdapter

/** Shows the LaTeX of the holder's current step in the math view. */
internal class StepsViewHolderBinder(
    private val holder: StepsViewHolder,
    private val adapter: StepSolutionItemAdapter,
) : (MathjaxInputView) -> Unit {
    override fun invoke(stepView: MathjaxInputView) {
        val stepIdx = holder.c()
        if (stepIdx != (-1)) {
            // The cast throws if the item at that index is not a String.
            val stepLatex = adapter.getItem(stepIdx) as String
            stepView.setInputText(stepLatex)
        }
    }
}
