/*
 * Vibrates a click, then emits a CloseDialogEvent on state for its observer.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.invite.presentation

import invite.ui.CloseDialogEvent

internal suspend fun InviteRewardViewModel.closeDialog() {
    hapticHelper.vibrateClick()
    state.emit(CloseDialogEvent())
}
