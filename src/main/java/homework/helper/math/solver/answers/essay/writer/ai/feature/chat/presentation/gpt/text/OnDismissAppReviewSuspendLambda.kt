/*
 * Records the review placement as shown, then invokes onDismiss. If the callback is null, only the
 * recording happens.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text

import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.RatePlacement

internal suspend fun GptChatViewModel.onDismissAppReview(placement: RatePlacement, onDismiss: (() -> Unit)?) {
    inAppReviewManager.recordPlacementShown(placement)
    onDismiss?.invoke()
}
