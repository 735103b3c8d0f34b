/*
 * Reducer that returns a copy of the chat state whose message list has been passed through the
 * view model's mapMessages, with every other field unchanged.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math

import chatui.ChatUiState

class MapMessagesUpdate(private val viewModel: MathChatViewModel) :
    (ChatUiState) -> ChatUiState {

    override fun invoke(state: ChatUiState): ChatUiState {
        return state.copy(messages = viewModel.mapMessages(state.messages))
    }
}
