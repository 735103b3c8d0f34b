/*
 * Sends a bookmark_added analytics event on the IO dispatcher, with the screen type fixed to
 * history and the task text as the task type.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun HistoryViewModel.trackBookmarkAdded(taskType: String) {
    withContext(Dispatchers.IO) {
        analyticsAdapter.trackEvent(
            "bookmark_added",
            "type screen" to "history",
            "type task" to taskType,
        )
    }
}
