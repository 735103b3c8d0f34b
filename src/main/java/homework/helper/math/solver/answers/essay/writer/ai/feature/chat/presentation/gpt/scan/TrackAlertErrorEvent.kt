/*
 * Reports a solve failure as an error_alert event through the view model's analyticsAdapter.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan

internal suspend fun GptScanChatViewModel.trackAlertErrorEvent() {
    analyticsAdapter.trackEvent(
        "error_alert",
        "error type" to "solve",
    )
}
