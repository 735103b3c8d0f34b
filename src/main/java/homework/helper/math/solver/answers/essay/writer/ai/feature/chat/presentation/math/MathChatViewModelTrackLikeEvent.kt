/*
 * Sends a tap_like analytics event through the view model's tracker, with no attributes.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math

internal suspend fun MathChatViewModel.trackLikeEvent() {
    analyticsTracker.trackEvent("tap_like")
}
