/*
 * Submits the dislike stored by onDislikeClicked only when shouldPersist is true, then clears it;
 * otherwise the pending item stays.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math

internal suspend fun onDislikeOptionSuccess(
    currentViewModel: MathChatViewModel,
    shouldPersist: Boolean
) {
    val item = currentViewModel.pendingDislikeItem
    if (item != null && shouldPersist) {
        currentViewModel.submitDislike(item)
        currentViewModel.pendingDislikeItem = null
    }
}
