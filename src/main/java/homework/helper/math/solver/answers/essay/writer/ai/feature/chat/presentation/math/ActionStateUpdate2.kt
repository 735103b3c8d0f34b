/*
 * Maps a chat UI state to a copy whose isActionInProgress flag is cleared to false.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math

import chatstate.ChatUiState

internal object ActionStateUpdate2 : (ChatUiState) -> ChatUiState {
    override fun invoke(uiState: ChatUiState): ChatUiState {
        return uiState.copy(isActionInProgress = false)
    }
}
