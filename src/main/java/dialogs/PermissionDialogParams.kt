/*
 * Collects what a permission dialog shows. The icon and texts are set directly or through resource
 * ids, and the buttons are stored as resource id and click listener pairs. Title and message
 * strings are looked up through a Context taken from the Koin global container.
 */
package dialogs

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.StringRes
import org.koin.core.context.GlobalContext

/** What PermissionDialogFragment shows: icon, title, message and the confirm (and an optional other) button. */
class PermissionDialogParams {
    private val context: Context get() = GlobalContext.get().get()
    /**
     * The label starts as the platform ok string until setConfirmButtonText replaces it.
     */
    private var confirmButtonText: Int = android.R.string.ok

    var icon: Drawable? = null
    var title: CharSequence? = null
    var message: CharSequence? = null
    /**
     * The button label is kept as a resource id, not as text. The dialog resolves it later.
     */
    var positive: Pair<Int, View.OnClickListener>? = null
    var negative: Pair<Int, View.OnClickListener>? = null
    var onCancel: (() -> Unit)? = null

    fun setTitle(@StringRes title: Int) {
        this.title = context.getString(title)
    }

    fun setMessage(@StringRes message: Int) {
        this.message = context.getString(message)
    }

    fun setConfirmButtonText(@StringRes text: Int) {
        confirmButtonText = text
    }

    fun setOnConfirmListener(onConfirm: () -> Unit) {
        // The current label id is captured here. setConfirmButtonText must therefore come before
        // this call, because a label set afterwards leaves positive unchanged.
        positive = confirmButtonText to View.OnClickListener { onConfirm() }
    }
}
