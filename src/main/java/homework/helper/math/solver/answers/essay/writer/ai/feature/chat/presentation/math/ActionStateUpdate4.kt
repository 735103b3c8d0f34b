/*
 * Returns a copy of the chat state with isActionInProgress false, usable wherever a (ChatUiState)
 * -> ChatUiState function is taken.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math

import chatstate.ChatUiState

internal object ActionStateUpdate4 : (ChatUiState) -> ChatUiState {
    override fun invoke(uiState: ChatUiState): ChatUiState {
        return uiState.copy(isActionInProgress = false)
    }
}
