/*
 * Logs a camera failure and moves the view model's state to CameraOnFailure.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation

import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogTopic
import logging.Logger

internal suspend fun CameraViewModel.reportCameraFailure() {
    Logger.d { "==== [${LogTopic.NONE}] onCameraFailure" }
    state.update(CameraOnFailure)
}
