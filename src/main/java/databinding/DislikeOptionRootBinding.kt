/*
 * Inflates the dislike feedback root and finds its close button and pager by id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import homework.helper.math.solver.answers.essay.writer.ai.R

/** View binding of res/layout/dislike_option_root.xml. */
class DislikeOptionRootBinding(
    private val rootView: View,
    @JvmField val closeButton: View,
    @JvmField val pager: ViewPager2,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DislikeOptionRootBinding {
            // Unlike the bindings that attach by hand, this one leaves attaching to the inflater.
            // The views are found by id under the view that inflate returns.
            val root = inflater.inflate(R.layout.dislike_option_root, parent, attachToParent)
            return DislikeOptionRootBinding(root, root.findViewById(R.id.close_button), root.findViewById(R.id.pager))
        }
    }
}
