package alertdialogstate

import android.content.DialogInterface

/** What an alert dialog shows: its title, message and buttons (text and click listener). */
data class AlertDialogState(
    val title: String? = null,
    val message: String? = null,
    val positiveButton: Pair<String, DialogInterface.OnClickListener>? = null,
    val negativeButton: Pair<String, DialogInterface.OnClickListener>? = null,
)
