/*
 * Logs a solve_task_additional_questions event with the task type, the task input and the
 * additional questions count as text.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation

import input.ChatInput

internal fun EduGeniusChatViewModel.trackSolveTaskAdditionalQuestions() {
    // Graphics tasks get a _graphics suffix on the type, while other tasks skip logging when no
    // type is found.
    val taskType = if (isGraphicsTask()) {
        currentRequest?.let { ChatInput.taskTypeOf(it) } + "_graphics"
    } else {
        currentRequest?.let { ChatInput.taskTypeOf(it) } ?: return
    }
    val taskInput = this.taskInput
    val additionalQuestions = additionalQuestionsCount
    analytics.logEvent(
        "solve_task_additional_questions",
        "task type" to taskType,
        "task input" to taskInput,
        "additional questions" to additionalQuestions.toString()
    )
}
