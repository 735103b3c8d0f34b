/*
 * Reports a solve_another_task analytics event that carries the current prompt's lowercased
 * subtitle as the task type, and sends nothing when the prompt is null.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math

internal suspend fun MathChatViewModel.trackSolveAnotherTaskEvent() {
    val prompt = currentUiState().prompt ?: return
    analyticsTracker.trackEvent(
        eventName = "solve_another_task",
        attributes = *arrayOf("task type" to prompt.subtitle.lowercase()),
    )
}
