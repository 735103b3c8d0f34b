/*
 * Sets the solve-another-task button visibility, only when a math expression item exists and the
 * value would change.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan

import app.chat.gpt.BooleanSetter
import app.chat.gpt.PaywallState
import chat.messages.BotMathExpressionMessageItem

internal class OnShowSolveAnotherTaskCoroutine(
    private val viewModel: GptScanChatViewModel,
    private val show: Boolean,
) {
    suspend operator fun invoke() {
        if (viewModel.getState().items.any { it is BotMathExpressionMessageItem }
            && viewModel.getState().isSolveTaskButtonVisible != show) {
            // The result is cast back to PaywallState, which the state must be.
            viewModel.viewState.update { BooleanSetter(show, 1)(this) as PaywallState }
        }
    }
}
