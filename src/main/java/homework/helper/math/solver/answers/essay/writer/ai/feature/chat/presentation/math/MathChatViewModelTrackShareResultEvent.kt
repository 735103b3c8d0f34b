/*
 * Reports a share_result analytics event tagged with the lowercased subtitle of the current
 * prompt, and sends nothing when no prompt is set.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math

internal suspend fun MathChatViewModel.trackShareResultEvent() {
    val prompt = currentUiState().prompt ?: return
    analyticsTracker.trackEvent(
        eventName = "share_result",
        attributes = *arrayOf("task type" to prompt.subtitle.lowercase()),
    )
}
