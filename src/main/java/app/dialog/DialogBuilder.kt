package app.dialog

import android.view.View

/** What AlertDialogFragment shows: an optional title and message, up to two buttons and a cancel action. */
class DialogBuilder {
    var title: String? = null
    var message: String? = null
    var positiveButton: Pair<String, View.OnClickListener?>? = null
    var negativeButton: Pair<String, View.OnClickListener?>? = null
    var onCancel: (() -> Any?)? = null
}
