/*
 * Moves the view model's state to CameraOnGranted once camera permission is granted.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation

internal suspend fun CameraViewModel.reportPermissionGranted() {
    state.update(CameraOnGranted)
}
