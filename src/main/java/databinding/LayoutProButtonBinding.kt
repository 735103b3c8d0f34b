/*
 * Binds the pro button, whose layout is a merge layout. inflate adds the layout's children
 * straight into the given parent, and that parent then serves as the binding's root. tvTitle is
 * therefore looked up inside the parent.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import homework.helper.math.solver.answers.essay.writer.ai.R

/** View binding of layout_pro_button.xml, a merge layout inflated into its parent. */
class LayoutProButtonBinding private constructor(
    private val rootView: View,
    val tvTitle: TextView
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): LayoutProButtonBinding {
            // A merge layout has to be attached while it is inflated. Its views land directly in
            // parent, so bind must search parent rather than the view that inflate returns.
            inflater.inflate(R.layout.layout_pro_button, parent)
            return bind(parent)
        }

        @JvmStatic
        fun bind(rootView: View): LayoutProButtonBinding =
            LayoutProButtonBinding(rootView, rootView.findViewById(R.id.tvTitle))
    }
}
