/*
 * Binds the compact history row: a frame root holding an icon, name, data and timestamp text, and
 * a bookmark button. inflate never attaches during inflation; it adds the root itself when asked,
 * so bind always receives the layout's own root.
 */
package app.history.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import homework.helper.math.solver.answers.essay.writer.ai.R

/** View binding of layout/history_compact.xml. */
class HistoryCompactBinding private constructor(
    private val rootView: android.widget.FrameLayout,
    val iconView: android.widget.ImageView,
    val nameView: android.widget.TextView,
    val dataView: android.widget.TextView,
    val timestampView: android.widget.TextView,
    val bookmarkButton: android.widget.ImageView,
) : ViewBinding {

    override fun getRoot(): android.widget.FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): HistoryCompactBinding {
            val root = inflater.inflate(R.layout.history_compact, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): HistoryCompactBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // Each id is looked up once, in constructor order; a missing id throws a
            // NullPointerException naming its resource, and a root that is not a FrameLayout fails
            // the cast.
            return HistoryCompactBinding(rootView as android.widget.FrameLayout, find(R.id.icon_view), find(R.id.name_view), find(R.id.data_view), find(R.id.timestamp_view), find(R.id.bookmark_button))
        }
    }
}
