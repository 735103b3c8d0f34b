package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import homework.helper.math.solver.answers.essay.writer.ai.R

/** Views of layout/bottom_sheet_alert_dialog.xml. */
class BottomSheetAlertDialogBinding(
    private val rootView: LinearLayout,
    val titleTextView: TextView,
    val messageTextView: TextView,
    val positiveButton: Button,
    val negativeButton: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BottomSheetAlertDialogBinding {
            val root = inflater.inflate(R.layout.bottom_sheet_alert_dialog, parent, attachToParent) as LinearLayout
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
