/*
 * State reducer that replaces the chat message list with the given one, leaving every other field
 * of the state, including isReady, as it was.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.scan

import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem

import scanchat.ScanChatState

internal class ResolveMessagesUpdate(private val messages: List<ChatItem>) : (ScanChatState) -> ScanChatState {
    override fun invoke(it: ScanChatState): ScanChatState {
        return it.copy(
            messages = messages
        )
    }
}
