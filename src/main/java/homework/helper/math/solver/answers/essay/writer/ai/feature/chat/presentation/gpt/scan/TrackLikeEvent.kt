/*
 * Logs a like, tagged with the current task's lowercased subtitle; sends nothing when currentTask
 * is null.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan

internal suspend fun GptScanChatViewModel.trackLikeEvent() {
    currentTask?.let {
        analyticsAdapter.trackEvent(
            eventName = "tap_like",
            "task type" to it.subtitle.lowercase(),
        )
    }
}
