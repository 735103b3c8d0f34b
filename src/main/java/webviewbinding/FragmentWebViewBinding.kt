/*
 * Holds typed references to the web view layout's root and its three child views. inflate creates
 * the views and then delegates to bind, which looks up each child by id in the given root.
 */
package webviewbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import homework.helper.math.solver.answers.essay.writer.ai.R

/** View binding of res/layout/fragment_web_view.xml (HtmlWebViewFragment). */
class FragmentWebViewBinding private constructor(
    private val rootView: FrameLayout,
    val webView: WebView,
    val progress: ProgressBar,
    val debugText: TextView,
) {
    val root: FrameLayout get() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentWebViewBinding {
            // The layout is always inflated detached and then added to the parent here when asked.
            // A null parent with attachToParent set to true simply skips the add.
            val root = inflater.inflate(R.layout.fragment_web_view, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The root is cast to FrameLayout, so a root view of any other type throws
         * ClassCastException.
         */
        @JvmStatic
        fun bind(rootView: View): FragmentWebViewBinding = FragmentWebViewBinding(
            rootView as FrameLayout,
            rootView.findViewById(R.id.webView),
            rootView.findViewById(R.id.progress),
            rootView.findViewById(R.id.debugText),
        )
    }
}
