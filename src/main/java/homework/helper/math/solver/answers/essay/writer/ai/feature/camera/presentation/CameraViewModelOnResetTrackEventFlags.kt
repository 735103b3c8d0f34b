/*
 * Clears the scale and move crop-tracking flags, then sends a dispatcher message to state.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation

import app.di.KoinModuleDispatcher

suspend fun CameraViewModel.onResetTrackEventFlags() {
    scaleCropTracked = false
    moveCropTracked = false
    state.send(KoinModuleDispatcher(9))
}
