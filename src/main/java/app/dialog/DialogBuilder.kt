/*
 * Mutable holder that configures a dialog before it is shown; the two helper methods wrap plain
 * lambdas in View.OnClickListener and ignore the clicked view.
 */
package app.dialog

import android.view.View

/**
 * What an AlertDialogFragment shows: an optional title and message and up to two buttons, each a
 * text with its click handler. It lives only in memory.
 */
open class DialogBuilder {
    var title: String? = null
    var message: String? = null
    var positiveButton: Pair<String, View.OnClickListener?>? = null
    var negativeButton: Pair<String?, View.OnClickListener?>? = null
    /**
     * Has no helper method; callers assign it directly, and it stays null unless set.
     */
    var onCancel: (() -> Unit)? = null

    fun positiveButton(text: String, onClick: () -> Unit) {
        positiveButton = text to View.OnClickListener { onClick() }
    }

    /** The second button, given no text of its own (AlertDialogFragment shows it as Cancel). */
    fun negativeButton(onClick: () -> Unit) {
        negativeButton = null to View.OnClickListener { onClick() }
    }
}
