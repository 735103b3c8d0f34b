package homework.helper.math.solver.answers.essay.writer.ai.feature.main.presentation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun tabSelectedJob(
    tabId: Int,
    viewModel: MainViewModel
) {
    // Ids not listed here are ignored.
    when (tabId) {
        R.id.chats -> {
            withContext(Dispatchers.IO) {
                viewModel.analyticsAdapter.trackEvent("tap_chats")
            }
        }

        R.id.discover -> {
            withContext(Dispatchers.IO) {
                viewModel.analyticsAdapter.trackEvent("tap_discover")
            }
        }

        R.id.scan -> {
            // The scan tab is not tracked here.
        }

        R.id.settings -> {
            withContext(Dispatchers.IO) {
                viewModel.analyticsAdapter.trackEvent("tap_settings")
            }
        }
    }
}
