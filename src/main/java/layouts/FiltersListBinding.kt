/*
 * A ViewBinding whose getRoot returns the RecyclerView type, so callers get the list without a
 * cast.
 */
package layouts

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** Views of layout/filters_list.xml: the chip row, whose root is the list itself. */
class FiltersListBinding(private val rootView: RecyclerView, val recyclerView: RecyclerView) : ViewBinding {
    override fun getRoot(): RecyclerView = rootView
}
