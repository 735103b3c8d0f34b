/*
 * Forwards screen-view events to ScreenViewTracker without blocking the caller.
 */
package homework.helper.math.solver.answers.essay.writer.ai.core.fragment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import analytics.ScreenViewTracker

internal class CoreViewModel(private val tracker: ScreenViewTracker) : ViewModel() {

    fun onTrackScreenViewEvent(
        screenClass: String,
        screenName: String
    ) {
        // The call runs on the IO dispatcher inside viewModelScope, so pending tracking is
        // cancelled once this ViewModel is cleared.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                tracker.trackScreenView(screenClass, screenName)
            }
        }
    }
}
