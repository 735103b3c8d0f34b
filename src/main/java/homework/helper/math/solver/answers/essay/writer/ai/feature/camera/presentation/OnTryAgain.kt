package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation

/**
 * Runs when the error dialog's button closes it (the error is a one-shot dialog, not a state), then
 * asks the retry handler to retry.
 */
internal suspend fun CameraViewModel.onTryAgain() {
    hapticHelper.vibrateClick()
    retrofitRetryHandler.invokeCallback()
}
