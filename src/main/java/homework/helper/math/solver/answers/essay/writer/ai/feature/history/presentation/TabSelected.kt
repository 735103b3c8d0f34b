package homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation

import app.dialogs.AnalyticsViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs tracking on the IO dispatcher, off the caller's thread.
 */
suspend fun AnalyticsViewModel.trackTabSelected(tabIndex: Int) =
    withContext(Dispatchers.IO) { trackHistoryTap(tabIndex) }

/** Tracks the selected tab of the History screen in the view model's scope. */
fun AnalyticsViewModel.onTabSelected(tabIndex: Int) {
    viewModelScope.launch { trackTabSelected(tabIndex) }
}
