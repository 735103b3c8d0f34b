package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation

import app.camera.ui.CoroutineEvent
import app.camera.ui.ShowPickerError
import logging.Logger
import premium.isPremiumUser

internal suspend fun CameraViewModel.onStartTakePhoto() {
    Logger.d("OnStartTakePhoto")
    hapticHelper.perform()
    if (isPremiumUser(billingRepository).not() && !subscriptionLimitRepository.hasRemainingLimit()) {
        state.emit(ShowPickerError)
    } else {
        state.emit(CoroutineEvent)
        state.dispatch(OnClearError)
    }

    // Scan tracking runs even when the limit check blocked the photo. Nothing is tracked when no
    // group matches currentPage.
    val groupName = getState().content.groups.find { it.id == currentPage }?.name?.lowercase()
    if (groupName != null) {
        trackEvent(trackTapScanEvent(groupName))
    }
}
