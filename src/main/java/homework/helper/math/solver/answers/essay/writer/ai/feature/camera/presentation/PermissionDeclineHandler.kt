/*
 * On permission decline, moves state to CameraOnDecline, then emits CameraPermissionDenied as a
 * one-off event.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation

import app.camera.ui.CameraPermissionDenied

internal suspend fun CameraViewModel.handlePermissionDecline() {
    state.update(CameraOnDecline)
    state.sendEvent(CameraPermissionDenied)
}
