/*
 * Moves the view model's state to CameraAbort when the user cancels.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation

internal suspend fun CameraViewModel.reportCancel() {
    state.update(CameraAbort)
}
