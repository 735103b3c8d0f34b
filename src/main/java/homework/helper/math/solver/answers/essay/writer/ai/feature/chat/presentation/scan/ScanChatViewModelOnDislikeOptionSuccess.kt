/*
 * Only a submitted choice marks the pending item disliked and clears it; otherwise the item stays
 * pending.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.scan

internal suspend fun ScanChatViewModel.onDislikeOptionSuccessEffect(isSubmit: Boolean) {
    pendingDislikeItem?.let { message ->
        if (isSubmit) {
            markDisliked(message)
            pendingDislikeItem = null
        }
    }
}
