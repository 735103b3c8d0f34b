/*
 * Reacts to a click on a sendable message: rebuilds the items with it, sends them as a list
 * update, then invokes the held callback.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan

import Ec.ChatListUpdate
import R7.ChatMessage

class OnItemClickedCoroutine(
    private val message: ChatMessage,
    private val viewModel: GptScanChatViewModel,
) {
    suspend operator fun invoke() {
        // Unsendable messages leave the list and callback untouched.
        if (!message.isSendable()) return

        val updatedMessages = GptScanChatViewModel.buildItems(
            viewModel.uiState().items,
            message,
            false,
        )
        viewModel.eventChannel.trySend(
            ChatListUpdate(updatedMessages)
        )

        viewModel.callbackHolder.invokeCallback()
    }
}
