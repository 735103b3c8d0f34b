/*
 * Logs a failed capture and sets isScanning to false in the view state.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation

import logging.Logger

internal suspend fun CameraViewModel.onTakePictureFailure() {
    Logger.d("onTakePictureFailure")
    viewState.update { copy(isScanning = false) }
}
