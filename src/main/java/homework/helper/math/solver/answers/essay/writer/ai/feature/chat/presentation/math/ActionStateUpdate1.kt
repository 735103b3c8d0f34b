/*
 * Maps a chat UI state to a copy whose isActionInProgress flag is set to true.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math

import chatstate.ChatUiState

internal object ActionStateUpdate1 : (ChatUiState) -> ChatUiState {
    override fun invoke(uiState: ChatUiState): ChatUiState {
        return uiState.copy(isActionInProgress = true)
    }
}
