/*
 * Logs a result share, tagged with the current task's lowercased subtitle; sends nothing when
 * currentTask is null.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan

internal suspend fun GptScanChatViewModel.trackShareResultEvent() {
    currentTask?.let {
        analyticsAdapter.trackEvent(
            eventName = "share_result",
            "task type" to it.subtitle.lowercase(),
        )
    }
}
