/*
 * Inflates the permission sheet's layout and binds its icon, texts and two buttons. The layout's
 * root must be a LinearLayout, or the cast in inflate throws ClassCastException.
 */
package homework.helper.math.solver.answers.essay.writer.ai.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import homework.helper.math.solver.answers.essay.writer.ai.R

/** View binding of the permission bottom sheet (dialog_permissions.xml). */
class DialogPermissionsBinding private constructor(
    private val rootView: LinearLayout,
    val iconImageView: ImageView,
    val titleTextView: TextView,
    val messageTextView: TextView,
    val positiveButton: Button,
    val negativeButton: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogPermissionsBinding {
            // The parent only supplies layout params here, and attaching is left to the next line,
            // so the root used is always the sheet's own view. With attachToParent true and a null
            // parent, nothing is added.
            val root = inflater.inflate(R.layout.dialog_permissions, parent, false)
            if (attachToParent) parent?.addView(root)
            return DialogPermissionsBinding(
                root as LinearLayout,
                root.findViewById(R.id.icon_image_view),
                root.findViewById(R.id.title_text_view),
                root.findViewById(R.id.message_text_view),
                root.findViewById(R.id.positive_button),
                root.findViewById(R.id.negative_button),
            )
        }
    }
}
