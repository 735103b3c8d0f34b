package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text

import androidx.fragment.app.I_2
import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.RatePlacement

internal suspend fun GptChatViewModel.onStartAppReview(
    activity: I_2,
    ratePlacement: RatePlacement,
    doAction: () -> Unit
) {
    // doAction is passed both as onResume and as the trailing callback, so either path runs the
    // same follow-up.
    inAppReviewManager.launchReview(
        activity = activity,
        ratePlacement = ratePlacement,
        onResume = {
            doAction()
        }
    ) {
        doAction()
    }
}
