/*
 * Sends tap_results_hint only while resultsHintShown is false, then sets the flag so later calls
 * send nothing.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math

internal suspend fun MathChatViewModel.trackTapResultHint() {
    if (resultsHintShown) return
    resultsHintShown = true

    analyticsTracker.trackEvent("tap_results_hint")
}
