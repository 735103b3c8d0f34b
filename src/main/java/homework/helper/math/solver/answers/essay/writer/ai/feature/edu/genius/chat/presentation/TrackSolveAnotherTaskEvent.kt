/*
 * Logs a solve_another_task event with the current request's task type, and does nothing when
 * there is no request or no type.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation

import input.ChatInput

internal fun EduGeniusChatViewModel.trackSolveAnotherTaskEvent() {
    val request = currentRequest ?: return
    val taskType = ChatInput.taskTypeOf(request) ?: return
    analytics.logEvent("solve_another_task", "task type" to taskType)
}
