/*
 * Records the given rating placement as shown in the in-app review manager, without launching any
 * review.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation

import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.RatePlacement

internal suspend fun HistoryViewModel.cancelAppReview(placement: RatePlacement) {
    inAppReviewManager.recordPlacementShown(placement)
}
