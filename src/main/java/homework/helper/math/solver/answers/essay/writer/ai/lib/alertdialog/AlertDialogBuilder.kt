/*
 * Each setter replaces the state with the result of applying an update object to the current
 * state. create turns the final state into a platform AlertDialog. Setters can come in any order,
 * and a later call overrides an earlier one.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.alertdialog

import alertdialogstate.AlertDialogState
import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/** Builds the app's alert dialogs: a title, a message, one positive button and what a cancel does. */
class AlertDialogBuilder(private val context: Context) {
    private var state = AlertDialogState()
    private var onCancel: () -> Unit = {}

    fun setTitle(title: String) {
        state = SolvoAlertDialogBuilderTitleUpdate(title)(state)
    }

    fun setMessage(message: String) {
        state = SolvoAlertDialogBuilderMessageUpdate(message)(state)
    }

    fun setPositiveButton(@StringRes textId: Int, onClick: () -> Unit) {
        // The button text is resolved from the resource right away; the listener ignores the
        // dialog and button index it is given.
        state = SolvoAlertDialogBuilderPositiveButtonUpdate(context.getString(textId)) { _, _ -> onClick() }(state)
    }

    fun setCancelListener(onCancel: () -> Unit) {
        this.onCancel = onCancel
    }

    /**
     * Each call builds a new dialog from the current state.
     */
    fun create(): AlertDialog = AlertDialog.Builder(context).apply {
        setTitle(state.title)
        setMessage(state.message)
        state.positiveButton?.let { (text, listener) -> setPositiveButton(text, listener) }
        state.negativeButton?.let { (text, listener) -> setNegativeButton(text, listener) }
        // A cancel by back press or outside tap runs the latest onCancel; a positive button click
        // is not a cancel.
        setOnCancelListener { onCancel() }
    }.create()
}
