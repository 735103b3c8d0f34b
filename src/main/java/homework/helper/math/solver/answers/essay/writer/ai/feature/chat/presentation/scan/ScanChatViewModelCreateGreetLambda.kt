/*
 * Builds the opening scan chat state: the greeting string from resources, stamped with the current
 * time from the view model's time provider, becomes a greeting item.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.scan

import homework.helper.math.solver.answers.essay.writer.ai.R
import scanchat.ScanChatState
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem

internal class ScanChatViewModelCreateGreetLambda(
    private val viewModel: ScanChatViewModel,
) : (ScanChatState) -> ScanChatState {
    override fun invoke(state: ScanChatState): ScanChatState {
        val createMessage = viewModel.resourceProvider.getString(R.string.math_chat_greet)
        val createItem = ChatItem.GreetItem(
            createMessage,
            viewModel.timeProvider.currentTimeMillis(),
        )
        // listOf drops any existing items, so this reducer resets the chat to the greeting alone
        // rather than appending to it.
        return state.copy(items = listOf(createItem))
    }
}
