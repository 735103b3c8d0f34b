/*
 * Replaces the chat state's first property with the item list passed at construction, leaving its
 * other values as copy carries them over.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math

import chatstate.ChatUiState
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem

internal class LoadPlotsUpdate(val items: List<ChatItem>) : (ChatUiState) -> ChatUiState {
    override fun invoke(state: ChatUiState): ChatUiState {
        return state.copy(items)
    }
}
