/*
 * Holds the History screen's root layout with its tab strip and page pager, each found once by id;
 * inflate builds the layout and hands its root to bind, which looks up each required child.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import homework.helper.math.solver.answers.essay.writer.ai.R

/** View binding of layout/chat_history.xml. */
class ChatHistoryBinding private constructor(
    private val rootView: LinearLayout,
    val tabLayout: TabLayout,
    val viewPager: ViewPager2,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ChatHistoryBinding {
            // Inflating with attach set to false returns the layout's own root, which bind needs;
            // any attaching to the parent is done by hand on the next line.
            val root = inflater.inflate(R.layout.chat_history, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): ChatHistoryBinding {
            // Throws a NullPointerException naming the missing id's resource, so a layout edit
            // that drops a view fails at bind time rather than later.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return ChatHistoryBinding(rootView as LinearLayout, find(R.id.tab_layout), find(R.id.view_pager))
        }
    }
}
