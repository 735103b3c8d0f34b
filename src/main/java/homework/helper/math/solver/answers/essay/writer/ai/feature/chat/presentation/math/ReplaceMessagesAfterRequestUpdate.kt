/*
 * Reducer that swaps the chat state's message list for the list given at construction, keeping all
 * other fields, including the loading flag, as they were.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math

import chatui.ChatUiState
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem

class ReplaceMessagesAfterRequestUpdate(
    private val messages: List<ChatItem>
) : (ChatUiState) -> ChatUiState {

    override fun invoke(state: ChatUiState): ChatUiState =
        state.copy(messages = messages)
}
