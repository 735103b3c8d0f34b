/*
 * Handles a crop move by only calling the view model's move-crop tracking.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation

suspend fun CameraViewModel.onMoveCrop() {
    trackMoveCropEvent()
}
