/*
 * Cancelling the review prompt marks its placement as shown, like onDismissAppReview but with no
 * callback.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text

import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.RatePlacement

internal suspend fun GptChatViewModel.onCancelAppReview(placement: RatePlacement) {
    inAppReviewManager.recordPlacementShown(placement)
}
