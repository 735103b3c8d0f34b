package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan

import R7.BotMathExpressionMessageItem
import S7.BooleanSetter

class OnShowSolveAnotherTaskCoroutine(
    private val viewModel: GptScanChatViewModel,
    private val show: Boolean,
) {
    suspend operator fun invoke() {
        // Sends only when a math-expression answer exists and the flag would actually change, so
        // no redundant state updates are emitted.
        if (viewModel.uiState().items.any { it is BotMathExpressionMessageItem }
            && viewModel.uiState().solveAnotherTaskShown != show) {
            viewModel.eventChannel.trySend(BooleanSetter(show))
        }
    }
}
