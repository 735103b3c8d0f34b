package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation

/**
 * Clears the current error state first, then asks the retry handler to retry.
 */
internal suspend fun CameraViewModel.onTryAgain() {
    hapticHelper.perform()
    state.dispatch(DismissError)
    retrofitRetryHandler.retry()
}
