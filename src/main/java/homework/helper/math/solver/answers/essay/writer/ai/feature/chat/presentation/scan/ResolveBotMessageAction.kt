/*
 * Suspend action that reads the view model's current state and forwards its stored text to
 * runFreeChat.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.scan

import scanchat.ScanChatState

internal class ResolveBotMessageAction(viewModel: ScanChatViewModel) : suspend () -> Unit {
    private val viewModel: ScanChatViewModel = viewModel

    override suspend fun invoke() {
        var obj: ScanChatState = viewModel.currentState()
        var text: String = obj.text
        // Empty text means there is nothing to send, so runFreeChat is skipped.
        if (text.length > 0) {
            viewModel.runFreeChat(text)
        }
    }
}
