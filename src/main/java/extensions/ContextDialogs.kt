/*
 * Helpers that show feedback from any context: a snackbar, a toast, and an alert dialog described
 * in a small builder block. AlertDialogScope collects the block's calls into the app's
 * AlertDialogBuilder. Its show() then creates the dialog, wires the stored cancel listener and
 * shows it, so the block has finished by the time show runs.
 */
package extensions

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import buttons.setIconText
import com.google.android.material.snackbar.Snackbar
import homework.helper.math.solver.answers.essay.writer.ai.lib.alertdialog.AlertDialogBuilder

/** Shows [title] and [message] in a snackbar over the activity's content. */
fun Context.showSnackbar(title: String, message: String) {
    // A snackbar needs a view to anchor to, so a context that is not an Activity shows nothing.
    val content = (this as? Activity)?.findViewById<View>(android.R.id.content) ?: return
    Snackbar.make(content, "$title\n$message", Snackbar.LENGTH_LONG).show()
}

/** Shows [message] briefly. */
fun Context.showMessage(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/** The alert dialog that [alertDialog] builds with the app's [AlertDialogBuilder]: a title, a message, one positive button and what a cancel does. */
class AlertDialogScope(private val context: Context) {
    private val builder = AlertDialogBuilder(context)
    /**
     * The listener is kept until show(), since the dialog it belongs to exists only once the
     * builder creates it.
     */
    private var onCancel: ((DialogInterface) -> Unit)? = null

    fun title(@StringRes titleRes: Int) = builder.setTitle(context.getString(titleRes))

    fun message(message: String) = builder.setMessage(message)

    fun positiveButton(@StringRes textRes: Int, onClick: () -> Unit) = builder.setPositiveButton(textRes, onClick)

    fun onCancelListener(listener: (DialogInterface) -> Unit) {
        onCancel = listener
    }

    /**
     * The cancel listener reads onCancel only when a cancel happens; with none set, a cancel just
     * closes the dialog.
     */
    fun show(): AlertDialog = builder.create().apply { setOnCancelListener { onCancel?.invoke(it) } }.also { it.show() }
}

/** Builds the alert dialog with [block] and shows it. */
fun Context.alertDialog(block: AlertDialogScope.() -> Unit): AlertDialog = AlertDialogScope(this).apply(block).show()

/** Sets [text] on the button with [icon] before it. */
fun TextView.setIcon(text: String, icon: Drawable?) = setIconText(this, icon, text, Gravity.START)
