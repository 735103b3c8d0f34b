package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.scan

import android.app.Activity

import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.RatePlacement

/**
 * The same onComplete is passed to both outcomes, so the caller continues whether or not the
 * review succeeds.
 */
internal suspend fun ScanChatViewModel.onStartAppReview(
    activity: Activity,
    placement: RatePlacement,
    onComplete: (() -> Unit)?
) {
    appReviewManager.requestReview(
        activity = activity,
        place = placement,
        onComplete = OnCompleteRunner(onComplete),
        onError = OnErrorRunner(onComplete)
    )
}
