/*
 * Tracks a tap on a bottom navigation tab as an analytics event on the IO dispatcher, choosing the
 * event name by tab id.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.main.presentation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import state.BottomNavState

internal suspend fun tabSelectedJob(
    tabId: Int,
    viewModel: MainViewModel
) {
    // This when is a statement, so an id that matches none of the four constants tracks nothing
    // and does not throw.
    when (tabId) {
        BottomNavState.CHATS -> {
            withContext(Dispatchers.IO) {
                viewModel.analyticsAdapter.trackEvent("tap_chats")
            }
        }

        BottomNavState.DISCOVER -> {
            withContext(Dispatchers.IO) {
                viewModel.analyticsAdapter.trackEvent("tap_discover")
            }
        }

        BottomNavState.HISTORY -> {
            // The history tab is not tracked here.
        }

        BottomNavState.SETTINGS -> {
            withContext(Dispatchers.IO) {
                viewModel.analyticsAdapter.trackEvent("tap_settings")
            }
        }
    }
}
