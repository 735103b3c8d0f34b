/*
 * Builder step that sets the negative button to a text and listener pair through copy; applying
 * another such step replaces the earlier pair rather than adding one.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.alertdialog

import android.content.DialogInterface
import alertdialogstate.AlertDialogState

internal class SolvoAlertDialogBuilderNegativeButtonUpdate(
    private val text: String,
    private val listener: DialogInterface.OnClickListener
) : (AlertDialogState) -> AlertDialogState {
    override fun invoke(previous: AlertDialogState): AlertDialogState {
        return previous.copy(negativeButton = text to listener)
    }
}
