/*
 * Vibrates, then emits CoroutineEvent for premium users or when a solve task remains, otherwise
 * ShowPickerError.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation

import app.camera.ui.CoroutineEvent
import app.camera.ui.ShowPickerError
import history.HistoryGroup
import billing.isPremium
import logging.Logger

internal suspend fun CameraViewModel.onStartTakePhoto() {
    Logger.d("OnStartTakePhoto")
    hapticHelper.vibrateClick()
    if (billingRepository.isPremium().not() && !subscriptionLimitRepository.isSolveTaskAvailable()) {
        viewState.emit(ShowPickerError)
    } else {
        viewState.emit(CoroutineEvent)
    }

    // Tracking runs in both branches, but only when a HistoryGroup's id matches currentPage; its
    // title is lowercased first.
    val groupName = currentState.promptsPair.second.filterIsInstance<HistoryGroup>().find { it.id == currentPage }?.title?.lowercase()
    if (groupName != null) {
        trackEvent { trackTapScanEventBlock(groupName) }
    }
}
