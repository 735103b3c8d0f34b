/*
 * getRoot is narrowed to TextView, so a holder can set the header text on its root directly.
 */
package layouts

import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** Views of layout/header_item.xml: a header whose root is its title. */
class HeaderItemBinding(private val rootView: TextView, val title: TextView) : ViewBinding {
    override fun getRoot(): TextView = rootView
}
