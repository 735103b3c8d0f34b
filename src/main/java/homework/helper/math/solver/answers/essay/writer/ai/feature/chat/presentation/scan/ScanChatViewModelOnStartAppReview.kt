/*
 * Launches the in-app rate flow for a placement, routing both the onLimit and onExecute callbacks
 * to the same optional onComplete.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.scan

import android.app.Activity
import androidx.fragment.app.FragmentActivity

import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.RatePlacement

internal suspend fun ScanChatViewModel.onStartAppReview(
    activity: Activity,
    placement: RatePlacement,
    onComplete: (() -> Unit)?
) {
    // The cast throws ClassCastException unless activity is a FragmentActivity.
    appReviewManager.launchRate(
        activity = activity as FragmentActivity,
        placement = placement,
        onLimit = OnCompleteRunner(onComplete),
        onExecute = OnErrorRunner(onComplete)
    )
}
