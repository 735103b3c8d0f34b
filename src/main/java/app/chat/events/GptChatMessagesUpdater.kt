/*
 * Builds reducers that turn one ChatUiState into the next, using the view model for timestamps,
 * chat id, colour and bookmark state. The mode decides whether a user message or a prompt answer
 * is appended, or whether the title and bookmark pair are set.
 */
package app.chat.events

import chat.messages.PromptAnswerItem
import chat.messages.UserMessageItem
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text.GptChatViewModel

internal class GptChatMessagesUpdater(
    val state: GptChatViewModel,
    val text: String,
    val mode: Int,
) : (ChatUiState) -> ChatUiState {

    /**
     * The text-first constructor always selects mode 2, which falls through to the title/bookmark
     * branch.
     */
    constructor(text: String, state: GptChatViewModel) : this(state, text, 2)

    /**
     * Mode 0 appends a user message and mode 1 a prompt answer; any other mode, the default of the
     * secondary constructor, sets the chat name and the send/bookmark pair.
     */
    override fun invoke(state: ChatUiState): ChatUiState {
        return when (mode) {
            // This branch appends to the view model's currentState items rather than to the
            // passed-in state's items, so it builds on whatever the view model holds at call time.
            0 -> state.copy(
                items = this.state.currentState.items + UserMessageItem(
                    timestamp = this.state.currentTimeProvider.currentTimeMillis(),
                    chatId = this.state.chatId,
                    content = text,
                    hexColor = this.state.currentChat?.color ?: "#181818",
                    false,
                ),
            )

            // This branch appends to the passed-in state's items, so answers stack on the
            // reducer's input.
            1 -> state.copy(
                items = state.items + PromptAnswerItem(
                    timestamp = this.state.currentTimeProvider.currentTimeMillis(),
                    chatId = this.state.chatId,
                    content = text,
                    hexColor = this.state.currentChat?.color ?: "#181818",
                ),
            )

            else -> state.copy(
                nameChat = this.text,
                bookmarkPair = true to this.state.taskInput.isBookmarked,
            )
        }
    }
}
