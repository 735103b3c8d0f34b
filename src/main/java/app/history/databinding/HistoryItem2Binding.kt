/*
 * Binds the second form of the history row, which shows its content through a LatexMathView
 * instead of plain text and has a separate clickArea view besides the icon, name, timestamp and
 * bookmark.
 */
package app.history.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import homework.helper.math.solver.answers.essay.writer.ai.R

/** View binding of layout/history_item2.xml. */
class HistoryItem2Binding private constructor(
    private val rootView: android.widget.FrameLayout,
    val iconView: android.widget.ImageView,
    val nameView: android.widget.TextView,
    val mathView: homework.helper.math.solver.answers.essay.writer.ai.lib.mathjax.LatexMathView,
    val timestampView: android.widget.TextView,
    val bookmarkButton: android.widget.ImageView,
    val clickArea: android.view.View,
) : ViewBinding {

    override fun getRoot(): android.widget.FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): HistoryItem2Binding {
            val root = inflater.inflate(R.layout.history_item2, parent, false)
            // With a null parent and attachToParent true, nothing is added; the unattached root is
            // still bound and returned.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): HistoryItem2Binding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // The arguments follow the constructor order, with math_view going to mathView and
            // click_area to clickArea; any missing id throws before the binding exists.
            return HistoryItem2Binding(rootView as android.widget.FrameLayout, find(R.id.icon_view), find(R.id.name_view), find(R.id.math_view), find(R.id.timestamp_view), find(R.id.bookmark_button), find(R.id.click_area))
        }
    }
}
