/*
 * Runs an analytics block, handing it the view model's analyticsAdapter as the ScanHistoryStore to
 * log through; the coroutine scope is unused.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.settings.presentation

import analytics.ScanHistoryStore
import kotlinx.coroutines.CoroutineScope

class TrackEventAction(
    private val block: suspend (analytics: ScanHistoryStore) -> Unit,
    private val viewModel: SettingsViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.run {
            block(analyticsAdapter)
        }
    }
}
