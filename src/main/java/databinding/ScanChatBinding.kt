/*
 * Inflates and binds the older scan chat screen: the root constraint layout, its toolbar, title,
 * list, guideline and the button that starts another task. inflate creates the root and optionally
 * adds it to the parent. bind then looks every child up by id inside that root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import androidx.viewbinding.ViewBinding
import homework.helper.math.solver.answers.essay.writer.ai.R

/** View binding of the older scan chat (scan_chat.xml). */
class ScanChatBinding private constructor(
    private val rootView: ConstraintLayout,
    val buttonSolveAnotherTask: TextView,
    val guideline: Guideline,
    val recyclerView: RecyclerView,
    val title: TextView,
    val toolbar: MaterialToolbar,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ScanChatBinding {
            // The parent is used only for layout params. Adding is deferred so that a fragment can
            // return the root from onCreateView without it being attached twice.
            val root = inflater.inflate(R.layout.scan_chat, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * rootView must be a ConstraintLayout, or the cast throws. Every id must also be found:
         * the fields are non-null, so a missing view fails when the binding is constructed.
         */
        @JvmStatic
        fun bind(rootView: View): ScanChatBinding = ScanChatBinding(
            rootView as ConstraintLayout,
            rootView.findViewById(R.id.buttonSolveAnotherTask),
            rootView.findViewById(R.id.guideline),
            rootView.findViewById(R.id.recyclerView),
            rootView.findViewById(R.id.title),
            rootView.findViewById(R.id.toolbar),
        )
    }
}
