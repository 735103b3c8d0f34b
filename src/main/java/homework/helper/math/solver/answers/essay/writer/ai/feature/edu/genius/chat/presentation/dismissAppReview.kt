/*
 * Records that the review placement was shown, then runs the optional close callback; a null
 * callback skips that step.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation

import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.RatePlacement

private suspend fun EduGeniusChatViewModel.dismissAppReview(placement: RatePlacement, closeChatScreen: (() -> Unit)?) {
    reviewManager.recordPlacementShown(placement)
    closeChatScreen?.invoke()
}
