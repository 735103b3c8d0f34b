/*
 * When the camera becomes ready, logs it and moves state to CameraOnReady, then emits a one-off
 * event through the same state holder.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation

import app.camera.ui.CameraPermissionDenied
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogTopic
import logging.Logger

internal suspend fun CameraViewModel.handleCameraReady() {
    Logger.d { "==== [${LogTopic.NONE}] onCameraReady" }
    state.update(CameraOnReady)
    state.sendEvent(CameraPermissionDenied)
}
