/*
 * Sends the error_alert analytics event with error type scan, as used when the crop bitmap is
 * missing.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.imagecrop.presentation

internal class ImageCropViewModelTrackAlertErrorEvent2(
    private val viewModel: ImageCropViewModel
) {

    suspend fun invoke() {
        viewModel.analyticsAdapter.sendEvent("error_alert", "error type" to "scan")
    }
}
