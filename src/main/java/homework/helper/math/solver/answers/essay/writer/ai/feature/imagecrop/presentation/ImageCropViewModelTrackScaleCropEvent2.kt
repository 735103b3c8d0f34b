/*
 * Sends the scale_crop analytics event, guarded by isRecognizing, which
 * ImageCropViewModelOnResetTrackEventFlags1 clears. If the send throws, the flag stays unset, so a
 * later scale tries again.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.imagecrop.presentation

internal class ImageCropViewModelTrackScaleCropEvent2(
    private val viewModel: ImageCropViewModel
) {

    suspend fun invoke() {
        // Tracked only once until the flags are reset
        if (!viewModel.isRecognizing) {
            viewModel.analyticsAdapter.sendEvent("scale_crop", "task input" to "photo upload")
            viewModel.isRecognizing = true
        }
    }
}
