/*
 * Binds the chat screen's toolbar, message list, floating button and ChatInput, either by
 * inflating the layout or from an existing root. inflate only creates the view and optionally
 * attaches it, then defers to bind, so both paths yield the same binding.
 */
package homework.helper.math.solver.answers.essay.writer.ai.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.core.chat.view.ChatInput

/** View binding of the EduGenius chat (fragment_edu_genius_chat.xml). */
class FragmentEduGeniusChatBinding private constructor(
    private val rootView: ConstraintLayout,
    val toolbar: MaterialToolbar,
    val chatRecycler: RecyclerView,
    val fabSolveAnotherTask: ExtendedFloatingActionButton,
    val input: ChatInput,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentEduGeniusChatBinding {
            val root = inflater.inflate(R.layout.fragment_edu_genius_chat, parent, false)
            // The parent gets the layout's own root. A null parent leaves it detached even when
            // attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): FragmentEduGeniusChatBinding = FragmentEduGeniusChatBinding(
            rootView as ConstraintLayout,
            rootView.findViewById(R.id.toolbar),
            rootView.findViewById(R.id.chat_recycler),
            rootView.findViewById(R.id.fab_solve_another_task),
            rootView.findViewById(R.id.input),
        )
    }
}
