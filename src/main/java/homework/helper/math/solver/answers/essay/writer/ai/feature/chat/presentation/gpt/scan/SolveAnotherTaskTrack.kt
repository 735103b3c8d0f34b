/*
 * Logs a solve_another_task event with the current task's lowercased subtitle as its task type,
 * and does nothing when no task is set.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan

internal suspend fun GptScanChatViewModel.solveAnotherTaskTrack() {
    val prompt = currentTask ?: return
    with(analyticsAdapter) {
        trackEvent(
            "solve_another_task",
            "task type" to prompt.subtitle.lowercase()
        )
    }
}
