/*
 * Binding for one developer option row. @JvmField exposes control and title as plain fields
 * without getters, and getRoot returns the row's FrameLayout.
 */
package layouts

import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.viewbinding.ViewBinding

/** View binding of res/layout/item_developer_option_switch.xml: a label and its switch. */
class ItemDeveloperOptionSwitchBinding(
    private val rootView: FrameLayout,
    @JvmField val control: SwitchCompat,
    @JvmField val title: TextView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}
