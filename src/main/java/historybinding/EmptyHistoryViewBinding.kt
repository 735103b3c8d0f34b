/*
 * Binds the views of the empty History layout by id. Because the layout is a merge, inflate
 * attaches its children straight to parent and binds parent itself as the root. bind throws when
 * any required view id is missing.
 */
package historybinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import homework.helper.math.solver.answers.essay.writer.ai.R

/** View binding of layout/empty_history_view.xml, a merge layout inflated into its parent. */
class EmptyHistoryViewBinding private constructor(
    private val rootView: ViewGroup,
    val image: ImageView,
    val title: TextView,
    val subtitle: TextView,
    val buttonStartSolve: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): EmptyHistoryViewBinding {
            // A merge layout must be inflated into a parent and attached to it, which this
            // two-argument overload does.
            inflater.inflate(R.layout.empty_history_view, parent)
            return bind(parent)
        }

        @JvmStatic
        fun bind(rootView: View): EmptyHistoryViewBinding {
            // Searches only among rootView's children; the error names the missing id by its
            // resource name.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return EmptyHistoryViewBinding(
                rootView as ViewGroup,
                find(R.id.image),
                find(R.id.title),
                find(R.id.subtitle),
                find(R.id.button_start_solve),
            )
        }
    }
}
