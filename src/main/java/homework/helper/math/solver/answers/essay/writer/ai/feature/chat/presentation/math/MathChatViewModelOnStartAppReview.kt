package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math

import android.app.Activity
import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.RatePlacement

internal suspend inline fun MathChatViewModel.onStartAppReview(
    activity: Activity,
    placement: RatePlacement,
    noinline onDone: (() -> Unit)?
) {
    // The callback runs whether the review flow succeeds or fails
    reviewManager.request(
        activity = activity,
        placement = placement,
        onSuccess = { onDone?.invoke() },
        onFailure = { onDone?.invoke() }
    )
}
