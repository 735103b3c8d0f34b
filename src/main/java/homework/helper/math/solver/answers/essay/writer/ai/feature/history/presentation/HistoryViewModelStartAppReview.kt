/*
 * Launches the in-app rating flow for the given placement on the activity; both callbacks passed
 * to the manager are empty.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation

import androidx.fragment.app.FragmentActivity
import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.RatePlacement

internal suspend fun HistoryViewModel.startAppReview(activity: FragmentActivity, placement: RatePlacement) {
    inAppReviewManager.launchRate(
        activity,
        placement,
        {},
        {},
    )
}
