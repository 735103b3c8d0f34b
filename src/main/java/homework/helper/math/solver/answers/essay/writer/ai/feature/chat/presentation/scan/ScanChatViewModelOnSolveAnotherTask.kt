/*
 * Handles the solve-another action: vibrates, tracks the event on the IO dispatcher, then emits
 * Loading or Paywall.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.scan

import kotlinx.coroutines.withContext

import scanchat.Loading
import scanchat.Paywall

internal suspend fun ScanChatViewModel.onSolveAnotherTask() {
    hapticFeedback.vibrateClick()

    withContext(ioDispatcher) {
        trackSolveAnotherTaskEvent()
    }

    // Without a prompt, the limit check is skipped and Loading is emitted directly.
    if (state().prompt == null) {
        stateHolder.emit(Loading)
        return
    }

    val isAvailableSolveAnotherTask = withContext(ioDispatcher) {
        isAvailableSolveAnotherTask()
    }
    if (isAvailableSolveAnotherTask) {
        stateHolder.emit(Loading)
    } else {
        stateHolder.emit(Paywall)
    }
}
