package homework.helper.math.solver.answers.essay.writer.ai.lib.alertdialog

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/** Builds the app's alert dialogs: a title, a message, one positive button and what a cancel does. */
class AlertDialogBuilder(private val context: Context) {
    private val builder = AlertDialog.Builder(context)

    fun setTitle(title: String) {
        builder.setTitle(title)
    }

    fun setMessage(message: String) {
        builder.setMessage(message)
    }

    fun setPositiveButton(@StringRes textId: Int, onClick: () -> Unit) {
        builder.setPositiveButton(textId) { _, _ -> onClick() }
    }

    fun setCancelListener(onCancel: () -> Unit) {
        builder.setOnCancelListener { onCancel() }
    }

    fun create(): AlertDialog = builder.create()
}
