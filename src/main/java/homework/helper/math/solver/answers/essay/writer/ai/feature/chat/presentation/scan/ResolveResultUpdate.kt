/*
 * State reducer that installs the final message list and sets isReady to true, which lets
 * onShowSolveAnotherTask start changing showSolveAnother.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.scan

import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem

import scanchat.ScanChatState

internal class ResolveResultUpdate(private val messages: List<ChatItem>) : (ScanChatState) -> ScanChatState {
    override fun invoke(state: ScanChatState): ScanChatState {
        return state.copy(
            messages = messages,
            isReady = true
        )
    }
}
