package app.chat.events

import chat.messages.PromptQuestionItem
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text.GptChatViewModel

class GptChatSuggestionUpdater(
    val state: GptChatViewModel,
    val mode: Int,
) : (ChatUiState) -> ChatUiState {

    override fun invoke(state: ChatUiState): ChatUiState {
        return when (mode) {
            0 -> {
                // questionCount indexes the chat's questions; when it is out of range or there is
                // no chat, the state comes back unchanged.
                val nextQuestion = this.state.currentChat?.questions?.getOrNull(this.state.questionCount)
                if (nextQuestion == null) state else state.copy(
                    messages = state.messages + PromptQuestionItem(
                        timestamp = this.state.currentTimeProvider.currentTimeMillis(),
                        chatId = this.state.chatId,
                        text = nextQuestion,
                    ),
                )
            }

            else -> state.copy(flags = this.state.state.flags.first to true)
        }
    }
}
