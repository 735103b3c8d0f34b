/*
 * Updates the solve-another flag only once the state is ready and the flag differs, so repeated
 * identical calls emit no update.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.scan

internal suspend fun ScanChatViewModel.onShowSolveAnotherTask(showSolveAnother: Boolean) {
    state()
        .takeIf { state -> state.isReady }
        ?.showSolveAnother
        ?.takeIf { showSolveAnotherState -> showSolveAnotherState != showSolveAnother }
        ?.let {
            stateHolder.updateState(this, ShowSolveAnotherUpdate(showSolveAnother))
        }
}
