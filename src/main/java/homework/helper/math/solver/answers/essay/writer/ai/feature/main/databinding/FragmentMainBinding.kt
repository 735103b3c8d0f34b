/*
 * Binds the main screen layout: a vertical root holding the toolbar, the Pro button, the container
 * for the tab fragments and the bottom navigation bar. inflate builds the view tree and delegates
 * to bind, which casts the root and finds each child by id.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.main.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.lib.bottomnavbar.SolvoBottomNavBar
import homework.helper.math.solver.answers.essay.writer.ai.lib.probutton.ProButton

/** View binding of fragment_main.xml. */
class FragmentMainBinding private constructor(
    private val rootView: LinearLayout,
    val toolbar: MaterialToolbar,
    val proButton: ProButton,
    val fragmentContainer: FrameLayout,
    val bottomNavBar: SolvoBottomNavBar
) : ViewBinding {

    /**
     * The return type is narrowed to LinearLayout, so callers get the concrete root without a
     * cast.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentMainBinding {
            // The layout is inflated detached, so the root takes parent's layout params without
            // being added yet.
            val root = inflater.inflate(R.layout.fragment_main, parent, false)
            // Attaching is done by hand only when asked; with a null parent, attachToParent has no
            // effect.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The root must be a LinearLayout or the cast throws ClassCastException; every id must
         * exist, because a null child fails at the non-null constructor parameters.
         */
        @JvmStatic
        fun bind(rootView: View): FragmentMainBinding = FragmentMainBinding(
            rootView as LinearLayout,
            rootView.findViewById(R.id.toolbar),
            rootView.findViewById(R.id.proButton),
            rootView.findViewById(R.id.fragmentContainer),
            rootView.findViewById(R.id.bottomNavBar)
        )
    }
}
