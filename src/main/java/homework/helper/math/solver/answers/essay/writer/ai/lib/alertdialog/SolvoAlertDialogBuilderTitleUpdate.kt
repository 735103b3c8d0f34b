/*
 * Builder step that returns a copy of the state with only the title replaced, leaving every other
 * field as it was.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.alertdialog

import alertdialogstate.AlertDialogState

internal class SolvoAlertDialogBuilderTitleUpdate(
    private val title: String
) : (AlertDialogState) -> AlertDialogState {
    override fun invoke(previous: AlertDialogState): AlertDialogState {
        return previous.copy(title = title)
    }
}
