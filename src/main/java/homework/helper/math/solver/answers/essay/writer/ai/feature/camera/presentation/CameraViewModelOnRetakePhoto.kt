/*
 * Retaking a photo vibrates the device, then sends a dispatcher message to state.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation

import app.di.KoinModuleDispatcher

suspend fun CameraViewModel.onRetakePhoto() {
    hapticHelper.vibrate()
    state.send(KoinModuleDispatcher(10))
}
