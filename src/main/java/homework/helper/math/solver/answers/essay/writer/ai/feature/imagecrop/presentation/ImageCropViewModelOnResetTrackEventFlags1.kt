/*
 * Clears both tracking guard flags, so the move and scale events can each fire again, then hides
 * the loading state.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.imagecrop.presentation

internal class ImageCropViewModelOnResetTrackEventFlags1(
    private val viewModel: ImageCropViewModel
) {

    suspend fun invoke() {
        viewModel.isRecognizing = false
        viewModel.isSubmitting = false
        viewModel.viewState.update { copy(isLoading = false) }
    }
}
