/*
 * Starts the rate flow through the review manager for the given activity and placement.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation

import androidx.fragment.app.FragmentActivity
import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.RatePlacement

internal suspend fun EduGeniusChatViewModel.onStartAppReview(
    activity: FragmentActivity,
    placement: RatePlacement,
    onFinished: () -> Unit,
) {
    reviewManager.launchRate(
        activity = activity,
        placement = placement,
        onLimit = { onFinished() },
        onExecute = { onFinished() },
    )
}
