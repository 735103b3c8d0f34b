/*
 * Fills the dialog builder's title, message and confirm button from string resource ids. The
 * Context comes from the Koin global container on each access, so Koin must have been started with
 * a Context before any setter runs.
 */
package dialogs

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import app.dialog.DialogBuilder
import homework.helper.math.solver.answers.essay.writer.ai.R
import org.koin.core.context.GlobalContext

/** Alert dialog content given by string resources, with one confirm button. */
class AlertDialogParams : DialogBuilder() {
    private val context: Context get() = GlobalContext.get().get()

    fun setTitle(@StringRes title: Int) {
        // The string is resolved at set time, so a later change of locale does not update a title
        // that was already set.
        this.title = context.getString(title)
    }

    fun setContent(@StringRes content: Int) {
        message = context.getString(content)
    }

    fun setOnConfirmListener(onConfirm: () -> Unit) {
        // The confirm button's label is always the shared ok string. Clicking it runs onConfirm.
        positiveButton = context.getString(R.string.edu_dialog_ok) to View.OnClickListener { onConfirm() }
    }
}
