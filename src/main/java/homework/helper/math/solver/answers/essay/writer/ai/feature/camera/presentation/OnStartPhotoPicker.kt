/*
 * Emits MediaPickEvent only for premium users or when a solve task is still available; otherwise
 * it emits ShowPickerError and returns.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation

import app.camera.ui.MediaPickEvent
import app.camera.ui.ShowPickerError
import billing.isPremium

internal suspend fun CameraViewModel.onStartPhotoPicker() {
    if (billingRepository.isPremium().not() && subscriptionLimitRepository.isSolveTaskAvailable().not()) {
        viewState.emit(ShowPickerError)
        return
    }
    viewState.emit(MediaPickEvent)
}
