package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan

import ya.CopyAction
import ya.ListContent

class OnDislikeOptionSuccessCoroutine(
    private val viewModel: GptScanChatViewModel,
    private val isDislike: Boolean,
) {
    suspend operator fun invoke() {
        val pending = viewModel.pendingMessage ?: return

        // Only a dislike on list content acts. The first copy action, or null if none, is
        // performed. The pending message is then cleared so it is handled once.
        if (isDislike && pending is ListContent) {
            val copyAction = pending.items.filterIsInstance<CopyAction>().firstOrNull()
            viewModel.performAction(chatMessage = pending, action = copyAction, isReminder = false)
            viewModel.pendingMessage = null
        }
    }
}
