/*
 * Sends a tap_result analytics event without attributes through the shared tracker.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math

internal suspend fun MathChatViewModel.trackTapResultEvent() {
    analyticsTracker.trackEvent(
        eventName = "tap_result",
    )
}
