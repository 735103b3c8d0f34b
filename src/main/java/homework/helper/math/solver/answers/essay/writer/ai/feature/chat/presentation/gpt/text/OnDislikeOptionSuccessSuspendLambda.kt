/*
 * Finishes a dislike that onActionClicked deferred. On confirmation, the first CopyAction of
 * pendingMessage is handled as permanent and the slot is cleared. Otherwise pendingMessage stays
 * set.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text

import actions.CopyAction
import chat.messages.ActionableItem

internal suspend fun GptChatViewModel.onDislikeOptionSuccess(isSelected: Boolean) {
    val message = pendingMessage
    if (message != null && isSelected && message is ActionableItem) {
        message.actions.filterIsInstance<CopyAction>().first().also {
            handleAction(message, it, isTemporary = false)
            pendingMessage = null
        }
    }
}
