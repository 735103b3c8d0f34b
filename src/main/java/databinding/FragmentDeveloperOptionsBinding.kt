/*
 * Inflates the developer options screen and finds its toolbar and RecyclerView by id. The
 * constructor is private, so inflate is the only way to build one.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import homework.helper.math.solver.answers.essay.writer.ai.R

/** View binding of fragment_developer_options.xml. */
class FragmentDeveloperOptionsBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val toolbar: MaterialToolbar,
    @JvmField val recyclerView: RecyclerView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentDeveloperOptionsBinding {
            // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
            // The root is added to the parent only on request.
            val root = inflater.inflate(R.layout.fragment_developer_options, parent, false) as LinearLayout
            if (attachToParent) parent?.addView(root)
            return FragmentDeveloperOptionsBinding(root, root.findViewById(R.id.toolbar), root.findViewById(R.id.recycler_view))
        }
    }
}
