/*
 * Dispatches a PodInputHandler for the given input view, so that view gets the text of whichever
 * pod item the handler is invoked with.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math.adapter

import homework.helper.math.solver.answers.essay.writer.ai.lib.mathjax.MathjaxInputView

internal class PodInputSelectedHandler(
    private val dispatcher: ActionSink,
) : Function1<MathjaxInputView, Unit> {
    override fun invoke(input: MathjaxInputView) {
        dispatcher.dispatch(
            PodInputHandler(input = input)
        )
    }
}
