/*
 * Logs the click, waits for the tracking event on the IO dispatcher, then resets the chat before
 * preparing a new task.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun EduGeniusChatViewModel.onSolveAnotherTaskClicked() {
    analytics.logSolveAnotherTaskClicked()
    withContext(Dispatchers.IO) {
        trackSolveAnotherTaskEvent()
    }
    resetChat()
    prepareNewTask()
}
