/*
 * Binds the basic history row: a frame root with three image views and two text views.
 */
package app.history.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import homework.helper.math.solver.answers.essay.writer.ai.R

/** View binding of layout/history_item.xml. */
class HistoryItemBinding private constructor(
    private val rootView: android.widget.FrameLayout,
    val icon: android.widget.ImageView,
    val title: android.widget.TextView,
    val subtitle: android.widget.TextView,
    val selectButton: android.widget.ImageView,
    val statusView: android.widget.ImageView,
) : ViewBinding {

    override fun getRoot(): android.widget.FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): HistoryItemBinding {
            val root = inflater.inflate(R.layout.history_item, parent, false)
            // The root was inflated unattached, so it is added here only on request; bind then
            // works on that same root.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): HistoryItemBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // The argument order sets the mapping: icon_view goes to icon, name_view to title,
            // timestamp_view to subtitle, bookmark_button to selectButton and image_view to
            // statusView. Reorder the ids and the fields together.
            return HistoryItemBinding(rootView as android.widget.FrameLayout, find(R.id.icon_view), find(R.id.name_view), find(R.id.timestamp_view), find(R.id.bookmark_button), find(R.id.image_view))
        }
    }
}
