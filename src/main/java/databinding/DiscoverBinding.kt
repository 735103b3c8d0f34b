/*
 * Inflates or binds the Discover tab. The constructor is private, so instances come only from
 * these helpers, which find the four views by id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.core.ui.view.NoConnectionView

/**
 * View binding of the Discover tab (discover.xml): the prompt list, the banner ad container, the
 * banner strip (an AdvertisementLineView) and the no-connection line.
 */
class DiscoverBinding private constructor(
    private val rootView: View,
    val advertisement: ConstraintLayout,
    val container: FrameLayout,
    val noConnection: NoConnectionView,
    val promptsList: RecyclerView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DiscoverBinding {
            // The parent only supplies layout params here. Attaching is a separate step, so bind
            // receives the inflated layout and not the parent.
            val root = inflater.inflate(R.layout.discover, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Can also wrap a view that was inflated elsewhere; each of the four ids must be present
         * in it.
         */
        @JvmStatic
        fun bind(rootView: View): DiscoverBinding = DiscoverBinding(
            rootView,
            rootView.findViewById(R.id.advertisement),
            rootView.findViewById(R.id.container),
            rootView.findViewById(R.id.noConnection),
            rootView.findViewById(R.id.promptsList),
        )
    }
}
