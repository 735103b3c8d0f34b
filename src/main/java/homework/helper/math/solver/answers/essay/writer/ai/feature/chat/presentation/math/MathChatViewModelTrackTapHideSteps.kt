/*
 * Sends a tap_hide_steps analytics event with no attributes.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math

internal suspend fun MathChatViewModel.trackTapHideSteps() {
    analyticsTracker.trackEvent("tap_hide_steps")
}
