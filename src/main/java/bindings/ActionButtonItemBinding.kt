/*
 * Wraps an inflated action button so it fits the ViewBinding contract.
 */
package bindings

import android.view.View
import android.widget.ImageView
import androidx.viewbinding.ViewBinding

/** The binding of one action button under a bot message: the layout's root is the icon itself. */
class ActionButtonItemBinding(
    private val rootView: ImageView,
    val icon: ImageView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
