/*
 * Logs a result-screen bookmark, tagged with the current task's lowercased subtitle.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan

internal suspend fun GptScanChatViewModel.trackBookmarkAdded() {
    // Sends nothing when currentTask is null.
    currentTask?.let {
        analyticsAdapter.trackEvent(
            eventName = "bookmark_added",
            "type screen" to "result",
            "type task" to it.subtitle.lowercase()
        )
    }
}
