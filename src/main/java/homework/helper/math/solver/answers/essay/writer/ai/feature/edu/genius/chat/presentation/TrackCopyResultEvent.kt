/*
 * Logs a copy_result event tagged with the current request's task type.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation

import M1.taskType

private suspend fun EduGeniusChatViewModel.trackCopyResultEvent() {
    // Silently skips tracking when there is no request or no task type.
    val chatInputModel = currentRequest ?: return
    val taskType = chatInputModel.taskType() ?: return

    analytics.track(
        event = "copy_result",
        params =
            arrayOf(
                "task type" to taskType,
            ),
    )
}
