/*
 * Builder step that returns a copy of the state with only the message replaced, leaving every
 * other field as it was.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.alertdialog

import alertdialogstate.AlertDialogState

internal class SolvoAlertDialogBuilderMessageUpdate(
    private val message: String
) : (AlertDialogState) -> AlertDialogState {
    override fun invoke(previous: AlertDialogState): AlertDialogState {
        return previous.copy(message = message)
    }
}
