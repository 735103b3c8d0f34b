/*
 * Sends the move_crop analytics event for a crop-move gesture, at most once per flag reset. The
 * send runs on the IO dispatcher and finishes before this method returns.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.imagecrop.presentation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ImageCropViewModelOnMoveCrop1(
    private val viewModel: ImageCropViewModel
) {

    suspend fun invoke() {
        withContext(Dispatchers.IO) {
            ImageCropViewModelTrackMoveCropEvent2(viewModel).invoke()
        }
    }
}
