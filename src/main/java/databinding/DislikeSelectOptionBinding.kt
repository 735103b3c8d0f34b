/*
 * Inflates the dislike option page and finds its RecyclerView and its button by id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import homework.helper.math.solver.answers.essay.writer.ai.R

/** View binding of res/layout/dislike_select_option.xml. */
class DislikeSelectOptionBinding(
    private val rootView: View,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val button: AppCompatButton,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DislikeSelectOptionBinding {
            // Attaching is left to the inflater, and both ids are looked up under the view that
            // inflate returns. There is no separate bind helper, so a view inflated elsewhere
            // cannot be wrapped.
            val root = inflater.inflate(R.layout.dislike_select_option, parent, attachToParent)
            return DislikeSelectOptionBinding(root, root.findViewById(R.id.recycler_view), root.findViewById(R.id.button))
        }
    }
}
