/*
 * Logs a solve_task event with the task type and input, then sets isTaskSolvedEver.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation

import input.ChatInput

internal fun EduGeniusChatViewModel.trackSolveTaskEvent() {
    val taskType = if (isGraphicsTask()) {
        currentRequest?.let { ChatInput.taskTypeOf(it) } + "_graphics"
    } else {
        currentRequest?.let { ChatInput.taskTypeOf(it) } ?: return
    }
    val taskInput = this.taskInput
    analytics.logEvent("solve_task", "task type" to taskType, "task input" to taskInput)
    // This is skipped when a non-graphics task has no type, because that branch returns early.
    isTaskSolvedEver = true
}
