/*
 * Supplies a dialog's view binding as a no-argument function, inflating AlertDialogBinding from
 * that dialog's own layout inflater on each call.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.alertdialog

import alertdialogbinding.AlertDialogBinding

internal class SolvoAlertDialogBindingInitializer(
    private val dialog: SolvoAlertDialog
) : () -> AlertDialogBinding {
    override fun invoke(): AlertDialogBinding {
        return AlertDialogBinding.inflate(
            dialog.layoutInflater
        )
    }
}
