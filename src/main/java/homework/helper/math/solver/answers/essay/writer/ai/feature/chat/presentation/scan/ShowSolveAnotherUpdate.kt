/*
 * State reducer that sets only the showSolveAnother flag; onShowSolveAnotherTask applies it after
 * checking readiness and change.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.scan

import scanchat.ScanChatState

internal class ShowSolveAnotherUpdate(private val showSolveAnother: Boolean) : (ScanChatState) -> ScanChatState {
    override fun invoke(uiState: ScanChatState): ScanChatState {
        return uiState.copy(showSolveAnother = showSolveAnother)
    }
}
