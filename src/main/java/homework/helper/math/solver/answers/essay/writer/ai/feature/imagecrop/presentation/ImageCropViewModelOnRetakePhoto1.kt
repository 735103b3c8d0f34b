/*
 * Handles a retake-photo tap: it vibrates, then sends tap_retake_photo on the IO dispatcher. Only
 * after that send completes does it emit RetakePhotoEvent to the view state.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.imagecrop.presentation

import app.navigation.events.RetakePhotoEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ImageCropViewModelOnRetakePhoto1(
    private val viewModel: ImageCropViewModel
) {

    suspend fun invoke() {
        viewModel.hapticHelper.vibrateClick()
        withContext(Dispatchers.IO) {
            ImageCropViewModelTrackNewScanEvent2(viewModel).invoke()
        }
        viewModel.viewState.emit(RetakePhotoEvent)
    }
}
