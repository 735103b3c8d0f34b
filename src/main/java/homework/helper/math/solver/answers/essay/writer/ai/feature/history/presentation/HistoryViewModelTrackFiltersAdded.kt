/*
 * Sends a filters_added analytics event on the IO dispatcher, with all task types joined by a
 * comma and a space into one value.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun HistoryViewModel.trackFiltersAdded(filters: List<String>) {
    withContext(Dispatchers.IO) {
        analyticsAdapter.trackEvent(
            "filters_added",
            "type" to filters.joinToString(", "),
        )
    }
}
