/*
 * Holds a developer-options text row: a FrameLayout root, the clickable image, the title and the
 * subtitle value. The caller supplies all of them, and there is no inflate helper.
 */
package common

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** View binding of res/layout/item_developer_option_text.xml: a label, its value and a clickable image. */
class ItemDeveloperOptionTextBinding(
    private val rootView: FrameLayout,
    @JvmField val image: ImageView,
    @JvmField val title: TextView,
    @JvmField val subtitle: TextView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}
