/*
 * Handles this action only by emitting BackEvent to the view state.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation

import app.camera.ui.BackEvent

internal suspend fun CameraViewModel.onUseCameraWithoutPermission() {
    viewState.emit(BackEvent)
}
