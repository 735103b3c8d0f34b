/*
 * Logs a bookmark_added event for the result screen, tagged with the task type of the current
 * request.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation

import M1.taskType

private suspend fun EduGeniusChatViewModel.trackBookmarkAdded() {
    // Either early return means nothing is logged: no current request, or a request whose task
    // type is null.
    val chatInputModel = currentRequest ?: return
    val taskType = chatInputModel.taskType() ?: return

    analytics.track(
        event = "bookmark_added",
        params =
            arrayOf(
                "type screen" to "result",
                "type task" to taskType,
            ),
    )
}
