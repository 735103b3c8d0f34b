package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan

import actions.CopyAction
import chat.messages.ActionableItem

internal class OnDislikeOptionSuccessCoroutine(
    private val viewModel: GptScanChatViewModel,
    private val isDislike: Boolean,
) {
    suspend operator fun invoke() {
        val pending = viewModel.pendingMessage ?: return

        // Only a dislike on a message with actions acts. Its first copy action, if it has one, is
        // switched to selected. The pending message is then cleared so it is handled once.
        if (isDislike && pending is ActionableItem) {
            val copyAction = pending.actions.filterIsInstance<CopyAction>().firstOrNull()
            if (copyAction != null) viewModel.handleAction(message = pending, action = copyAction, isSelected = false)
            viewModel.pendingMessage = null
        }
    }
}
