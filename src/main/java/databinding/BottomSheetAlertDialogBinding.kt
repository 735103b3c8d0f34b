/*
 * Inflates the bottom-sheet alert layout and finds its title, its message, the positive button and
 * the negative action, which is a text view, by id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import homework.helper.math.solver.answers.essay.writer.ai.R

/** The views of layout bottom_sheet_alert_dialog, the app's alert shown as a bottom sheet. */
class BottomSheetAlertDialogBinding(
    private val rootView: View,
    val titleTextView: TextView,
    val messageTextView: TextView,
    val positiveButton: Button,
    val negativeButton: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BottomSheetAlertDialogBinding {
            // The layout is inflated with the parent but not attached, so its layout params match
            // the parent. It is added afterwards only when attachToParent is true. With a null
            // parent it is never added.
            val root = inflater.inflate(R.layout.bottom_sheet_alert_dialog, parent, false)
            if (attachToParent) parent?.addView(root)
            return BottomSheetAlertDialogBinding(
                root,
                root.findViewById(R.id.titleTextView),
                root.findViewById(R.id.messageTextView),
                root.findViewById(R.id.positiveButton),
                root.findViewById(R.id.negativeButton),
            )
        }
    }
}
