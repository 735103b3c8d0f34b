/*
 * Sends the tap_retake_photo analytics event for the upload photo screen on every call, with no
 * once-only guard.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.imagecrop.presentation

internal class ImageCropViewModelTrackNewScanEvent2(
    private val viewModel: ImageCropViewModel
) {

    suspend fun invoke() {
        viewModel.analyticsAdapter.sendEvent("tap_retake_photo", "screen" to "upload photo screen")
    }
}
