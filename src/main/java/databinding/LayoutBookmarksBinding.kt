/*
 * Inflates the Bookmarks page and finds its list and its empty-history view by id. There is no
 * bind helper, so a root inflated elsewhere cannot be wrapped.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.view.EmptyHistoryView

/** Views of layout/layout_bookmarks.xml (the Bookmarks page). */
class LayoutBookmarksBinding(
    private val rootView: ConstraintLayout,
    val recyclerView: RecyclerView,
    val emptyHistory: EmptyHistoryView,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutBookmarksBinding {
            // Attaching is left to the inflater. The cast throws ClassCastException unless the
            // view that inflate returns is a ConstraintLayout.
            val root = inflater.inflate(R.layout.layout_bookmarks, parent, attachToParent) as ConstraintLayout
            return LayoutBookmarksBinding(root, root.findViewById(R.id.recycler_view), root.findViewById(R.id.empty_history))
        }
    }
}
