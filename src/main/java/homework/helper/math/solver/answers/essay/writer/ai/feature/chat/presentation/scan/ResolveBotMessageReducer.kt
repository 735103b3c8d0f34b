/*
 * Reducer that returns a state copy whose messages are replaced by the view model's toUiMessages
 * result for the existing messages, keeping the other fields.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.scan

import scanchat.ScanChatState

internal class ResolveBotMessageReducer(viewModel: ScanChatViewModel) : (ScanChatState) -> ScanChatState {
    private val viewModel: ScanChatViewModel = viewModel

    override fun invoke(viewState: ScanChatState): ScanChatState {
        val messages = viewState.messages
        return viewState.copy(messages = viewModel.toUiMessages(messages))
    }
}
