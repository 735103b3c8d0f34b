/*
 * Sends a tap_steps analytics event whose single steps attribute is the given string, passed
 * through unchanged.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math

internal suspend fun MathChatViewModel.trackTapSteps(steps: String) {
    analyticsTracker.trackEvent(
        eventName = "tap_steps",
        attributes = *arrayOf("steps" to steps),
    )
}
