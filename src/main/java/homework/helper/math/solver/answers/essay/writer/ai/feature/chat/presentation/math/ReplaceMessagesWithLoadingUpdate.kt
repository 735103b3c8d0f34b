/*
 * Reducer that replaces the message list with the given one and sets isLoading to true in the same
 * copy, so both change in one state update.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math

import chatui.ChatUiState
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem

class ReplaceMessagesWithLoadingUpdate(
    private val messages: List<ChatItem>
) : (ChatUiState) -> ChatUiState {

    override fun invoke(state: ChatUiState): ChatUiState =
        state.copy(messages = messages, isLoading = true)
}
