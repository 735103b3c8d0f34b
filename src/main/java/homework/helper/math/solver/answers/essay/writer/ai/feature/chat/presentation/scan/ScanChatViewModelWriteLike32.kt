/*
 * A state reducer that replaces the message list with the view model's mapped version and copies
 * every other state field unchanged.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.scan

import scanchat.ScanChatState

private class ScanChatViewModelWriteLike32(
    private val vm: ScanChatViewModel,
) : (ScanChatState) -> ScanChatState {
    override fun invoke(state: ScanChatState): ScanChatState {
        val messages = state.messages
        return state.copy(messages = vm.mapMessages(messages))
    }
}
