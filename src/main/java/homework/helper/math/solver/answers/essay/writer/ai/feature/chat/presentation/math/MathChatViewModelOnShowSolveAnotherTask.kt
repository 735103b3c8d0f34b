/*
 * Sets solveAnotherEnabled to show only when solveAnotherAvailable holds and the value differs, so
 * unchanged calls skip updateState.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math

internal suspend inline fun MathChatViewModel.onShowSolveAnotherTask(show: Boolean) {
    if (uiState.solveAnotherAvailable && uiState.solveAnotherEnabled != show) {
        updateState {
            it.copy(solveAnotherEnabled = show)
        }
    }
}
