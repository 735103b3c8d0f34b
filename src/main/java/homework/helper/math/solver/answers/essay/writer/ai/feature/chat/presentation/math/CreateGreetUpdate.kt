/*
 * Resets the chat to a single greeting item, built from a string looked up by resource id through
 * the view model's resource provider and the time provider's current millisecond timestamp.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math

import chatstate.ChatUiState
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem

internal class CreateGreetUpdate(val viewModel: MathChatViewModel) : (ChatUiState) -> ChatUiState {
    override fun invoke(currentState: ChatUiState): ChatUiState {
        return currentState.copy(listOf(ChatItem.GreetItem(viewModel.resourceProvider.getString(2131886148), viewModel.timeProvider.getTimestampMillis())))
    }
}
