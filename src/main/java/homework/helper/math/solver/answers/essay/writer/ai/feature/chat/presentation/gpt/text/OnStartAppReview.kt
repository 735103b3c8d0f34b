package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text

import androidx.fragment.app.FragmentActivity
import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.RatePlacement

internal suspend fun GptChatViewModel.onStartAppReview(
    activity: FragmentActivity,
    ratePlacement: RatePlacement,
    doAction: () -> Unit
) {
    // doAction is passed both as onLimit and as the trailing callback, so either path runs the
    // same follow-up.
    inAppReviewManager.launchRate(
        activity = activity,
        placement = ratePlacement,
        onLimit = {
            doAction()
        }
    ) {
        doAction()
    }
}
