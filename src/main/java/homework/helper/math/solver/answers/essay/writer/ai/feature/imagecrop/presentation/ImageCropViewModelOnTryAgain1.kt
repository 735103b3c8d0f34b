package homework.helper.math.solver.answers.essay.writer.ai.feature.imagecrop.presentation

internal class ImageCropViewModelOnTryAgain1(
    private val viewModel: ImageCropViewModel
) {

    suspend fun invoke() {
        viewModel.hapticHelper.vibrateClick()
        // The error was a one-shot dialog, already closed, so only the retry runs.
        viewModel.retrofitRetryHandler.invokeCallback()
    }
}
