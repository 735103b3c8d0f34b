package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import homework.helper.math.solver.answers.essay.writer.ai.R

/** View binding of the alert bottom sheet (bottom_sheet_alert_dialog.xml). */
class BottomSheetAlertDialogBinding private constructor(
    private val rootView: LinearLayout,
    val titleTextView: TextView,
    val messageTextView: TextView,
    val positiveButton: Button,
    val negativeButton: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BottomSheetAlertDialogBinding {
            val root = inflater.inflate(R.layout.bottom_sheet_alert_dialog, parent, false)
            if (attachToParent) parent?.addView(root)
            return BottomSheetAlertDialogBinding(
                root as LinearLayout,
                root.findViewById(R.id.title_text_view),
                root.findViewById(R.id.message_text_view),
                root.findViewById(R.id.positive_button),
                root.findViewById(R.id.negative_button),
            )
        }
    }
}
