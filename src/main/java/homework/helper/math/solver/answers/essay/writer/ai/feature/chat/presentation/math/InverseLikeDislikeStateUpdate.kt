/*
 * Swaps in a prepared item list by copying the chat state with that list as its first property.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math

import chatstate.ChatUiState
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem

internal class InverseLikeDislikeStateUpdate(val items: List<ChatItem>) : (ChatUiState) -> ChatUiState {
    override fun invoke(uiState: ChatUiState): ChatUiState {
        return uiState.copy(items)
    }
}
