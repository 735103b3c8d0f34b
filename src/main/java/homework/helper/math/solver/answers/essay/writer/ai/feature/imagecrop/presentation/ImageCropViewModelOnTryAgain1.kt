package homework.helper.math.solver.answers.essay.writer.ai.feature.imagecrop.presentation

internal class ImageCropViewModelOnTryAgain1(
    private val viewModel: ImageCropViewModel
) {

    suspend fun invoke() {
        viewModel.haptics.vibrateLight()
        viewModel.viewState.emit { it.copy(isError = false) }
        // The error flag is cleared before retrying so a new failure can set it again.
        viewModel.retryHandler.retry()
    }
}
