/*
 * Does the same as cancelAppReview: it records the placement as shown, and no review is launched.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation

import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.RatePlacement

internal suspend fun HistoryViewModel.dismissAppReview(placement: RatePlacement) {
    inAppReviewManager.recordPlacementShown(placement)
}
