package app.dialog

import android.view.View

/** What AlertDialogFragment shows: title, message, up to two buttons (text and click) and what a cancel does. */
open class DialogBuilder {
    var title: String? = null
    var message: String? = null
    var positiveButton: Pair<String, View.OnClickListener?>? = null
    var negativeButton: Pair<String, View.OnClickListener?>? = null
    var onCancel: (() -> Unit)? = null
}
