/*
 * Closing first emits LoadingStarted, then defers to maybeShowAppReview for the
 * CLOSE_RESULT_SCREEN placement, passing onClosed on to it.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation

import events.LoadingStarted

import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.RatePlacement

private suspend fun EduGeniusChatViewModel.closeChatScreen(onClosed: () -> Unit) {
    uiEvents.sendEffect(LoadingStarted)

    maybeShowAppReview(RatePlacement.CLOSE_RESULT_SCREEN, onClosed)
}
