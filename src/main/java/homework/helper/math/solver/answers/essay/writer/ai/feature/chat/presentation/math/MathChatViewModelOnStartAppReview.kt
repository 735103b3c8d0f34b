/*
 * Starts the rate flow through reviewManager for the given placement, with onDone wired to both
 * onLimit and onExecute; a null onDone means neither invokes anything.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.RatePlacement

/**
 * The activity must be a FragmentActivity, since the as cast throws ClassCastException otherwise.
 */
internal suspend inline fun MathChatViewModel.onStartAppReview(
    activity: Activity,
    placement: RatePlacement,
    noinline onDone: (() -> Unit)?
) {
    // The callback runs whether the review flow succeeds or fails
    reviewManager.launchRate(
        activity = activity as FragmentActivity,
        placement = placement,
        onLimit = { onDone?.invoke() },
        onExecute = { onDone?.invoke() }
    )
}
