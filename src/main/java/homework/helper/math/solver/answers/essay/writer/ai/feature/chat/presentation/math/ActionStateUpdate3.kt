/*
 * Returns a copy of the chat state with isActionInProgress true, usable wherever a state-transform
 * function is expected.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math

import chatstate.ChatUiState

internal object ActionStateUpdate3 : (ChatUiState) -> ChatUiState {
    override fun invoke(uiState: ChatUiState): ChatUiState {
        return uiState.copy(isActionInProgress = true)
    }
}
