/*
 * Sends the move_crop analytics event, guarded by isSubmitting, which
 * ImageCropViewModelOnResetTrackEventFlags1 clears. If the send throws, the flag stays unset, so a
 * later move tries again.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.imagecrop.presentation

internal class ImageCropViewModelTrackMoveCropEvent2(
    private val viewModel: ImageCropViewModel
) {

    suspend fun invoke() {
        // Tracked only once until the flags are reset
        if (!viewModel.isSubmitting) {
            viewModel.analyticsAdapter.sendEvent("move_crop", "task input" to "photo upload")
            viewModel.isSubmitting = true
        }
    }
}
