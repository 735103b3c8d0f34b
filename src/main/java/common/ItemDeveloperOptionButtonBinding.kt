/*
 * Holds a developer-options button row: its LinearLayout root and the TextView label, both
 * supplied by the caller.
 */
package common

import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** View binding of res/layout/item_developer_option_button.xml: a clickable row with its label. */
class ItemDeveloperOptionButtonBinding(
    private val rootView: LinearLayout,
    @JvmField val content: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
