/*
 * Sends screen-view events to the analytics holder from the view model's scope, so pending
 * tracking is cancelled when the view model is cleared.
 */
package homework.helper.math.solver.answers.essay.writer.ai.core.fragment

import app.analytics.AnalyticsHolder
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

public class EdgeToEdgeViewModel(
    private val screenViewTracker: AnalyticsHolder,
) : ViewModel() {

    public fun onTrackScreenViewEvent(screenClass: String, screenName: String) {
        viewModelScope.launch {
            // The tracking call runs on the IO dispatcher, off the main thread.
            withContext(Dispatchers.IO) {
                screenViewTracker.trackScreenView(screenClass, screenName)
            }
        }
    }

}
