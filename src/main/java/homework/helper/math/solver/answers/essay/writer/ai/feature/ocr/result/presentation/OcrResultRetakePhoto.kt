/*
 * Handles the retake tap with a click vibration, then sends an analytics event on the IO
 * dispatcher. Both steps run in viewModelScope, so they stop when the view model is cleared.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.ocr.result.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ocr.result.OcrResultViewModel

internal fun OcrResultViewModel.onRetakePhoto() {
    viewModelScope.launch {
        hapticHelper.vibrateClick()
        trackRetakePhoto()
    }
}

// Analytics are reported off the main thread
private suspend fun OcrResultViewModel.trackRetakePhoto() = withContext(Dispatchers.IO) {
    analytics.sendEvent("tap_retake_photo", "screen" to "scanning result screen")
}
