/*
 * Inflates and binds the GPT scan chat screen: the root constraint layout, its toolbar, its
 * message list and the button that starts another task. inflate creates the root and optionally
 * adds it to a parent. bind resolves each child by id inside that root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import homework.helper.math.solver.answers.essay.writer.ai.R

/** View binding of the GPT scan chat (scan_chat_fragment.xml). */
class ScanChatFragmentBinding private constructor(
    private val rootView: ConstraintLayout,
    val buttonSolveAnotherTask: AppCompatButton,
    val items: RecyclerView,
    val toolbar: MaterialToolbar,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ScanChatFragmentBinding {
            // Inflation uses parent only for layout params. Whether the root joins parent is
            // decided on the next line.
            val root = inflater.inflate(R.layout.scan_chat_fragment, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The root must be a ConstraintLayout, and each id must resolve. The fields are non-null,
         * so a missing id throws when the binding is built rather than later.
         */
        @JvmStatic
        fun bind(rootView: View): ScanChatFragmentBinding = ScanChatFragmentBinding(
            rootView as ConstraintLayout,
            rootView.findViewById(R.id.buttonSolveAnotherTask),
            rootView.findViewById(R.id.items),
            rootView.findViewById(R.id.toolbar),
        )
    }
}
