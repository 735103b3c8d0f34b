package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.scan

import chatcontract.ScanChatState
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem

/**
 * Replaces the screen's item list with a single greeting stamped with the current time.
 */
internal class ScanChatViewModelCreateGreetLambda(
    private val viewModel: ScanChatViewModel,
) : (ScanChatState) -> ScanChatState {
    override fun invoke(state: ScanChatState): ScanChatState {
        val createMessage = viewModel.resourceProvider.getString(2131886148)
        val createItem = ChatItem.GreetItem(
            createMessage,
            viewModel.timeProvider.getCurrentTimeMillis(),
        )
        val createItem1 = createItem
        // Any items already in state are dropped, so the greeting becomes the only item.
        return state.copy(items = listOf(createItem1))
    }
}
