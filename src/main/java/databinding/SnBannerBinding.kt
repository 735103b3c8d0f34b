/*
 * Inflates and binds the banner layout: a frame root holding the banner container, a progress bar
 * and a debug text. It does not implement ViewBinding, so callers reach the root through the root
 * property instead of getRoot.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import homework.helper.math.solver.answers.essay.writer.ai.R

/** View binding of res/layout/sn_banner.xml (SnBannerFragment). */
class SnBannerBinding private constructor(
    private val rootView: FrameLayout,
    val container: FrameLayout,
    val progressView: ProgressBar,
    val tvDebug: TextView,
) {
    val root: FrameLayout get() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SnBannerBinding {
            // parent supplies layout params only. The view is added to it just below, and only if
            // attachToParent is true.
            val root = inflater.inflate(R.layout.sn_banner, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): SnBannerBinding = SnBannerBinding(
            rootView as FrameLayout,
            rootView.findViewById(R.id.container),
            rootView.findViewById(R.id.progressView),
            rootView.findViewById(R.id.tvDebug),
        )
    }
}
