/*
 * Builds reducers over ChatUiState from view-model data: mode 0 appends the next suggested
 * question, and any other mode marks the bookmark pair's first flag true.
 */
package app.chat.events

import chat.messages.PromptQuestionItem
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text.GptChatViewModel

internal class GptChatSuggestionUpdater(
    val state: GptChatViewModel,
    val mode: Int,
) : (ChatUiState) -> ChatUiState {

    override fun invoke(state: ChatUiState): ChatUiState {
        return when (mode) {
            0 -> {
                // questionCount is used as the index, so with three questions and a count of 3 the
                // lookup gives null.
                val nextQuestion = this.state.currentChat?.questions?.getOrNull(this.state.questionCount)
                // If there is no chat, no questions, or the index is out of range, the input state
                // is returned unchanged.
                if (nextQuestion == null) state else state.copy(
                    items = state.items + PromptQuestionItem(
                        timestamp = this.state.currentTimeProvider.currentTimeMillis(),
                        chatId = this.state.chatId,
                        content = nextQuestion,
                    ),
                )
            }

            else -> state.copy(bookmarkPair = true to this.state.currentState.bookmarkPair.second)
        }
    }
}
