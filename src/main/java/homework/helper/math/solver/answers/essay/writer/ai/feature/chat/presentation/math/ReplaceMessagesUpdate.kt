/*
 * Reducer that replaces the chat state's messages with the list given at construction and leaves
 * every other field, such as the prompt and loading flag, unchanged.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math

import chatui.ChatUiState
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem

class ReplaceMessagesUpdate(
    private val messages: List<ChatItem>,
) : (ChatUiState) -> ChatUiState {

    override fun invoke(state: ChatUiState): ChatUiState {
        return state.copy(messages = messages)
    }
}
