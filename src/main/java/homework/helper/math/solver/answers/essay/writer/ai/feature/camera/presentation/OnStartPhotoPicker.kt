package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation

import app.camera.ui.MediaPickEvent
import app.camera.ui.ShowPickerError
import premium.isPremiumUser

internal suspend fun CameraViewModel.onStartPhotoPicker() {
    // Non-premium users with no remaining limit get an error instead of the picker.
    if (isPremiumUser(billingRepository).not() && subscriptionLimitRepository.hasRemainingLimit().not()) {
        state.emit(ShowPickerError)
        return
    }
    state.emit(MediaPickEvent)
}
