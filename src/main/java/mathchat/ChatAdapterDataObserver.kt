/*
 * Registered on the chat adapter, it follows new messages only when they land near the list's end.
 */
package mathchat

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

/**
 * Scrolls the chat list to a message inserted at its end, while [fragment] has its view.
 * [offset] is the distance from the end that counts as the end.
 */
class ChatAdapterDataObserver(
    private val recyclerView: RecyclerView,
    private val fragment: Fragment,
    private val offset: Int,
) : RecyclerView.AdapterDataObserver() {

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        val count = recyclerView.adapter?.itemCount ?: return
        // count is read after the insert. For example, with 20 items, an offset of 2 and one item
        // inserted at 18, 19 >= 18, so the list scrolls to 19.
        if (fragment.view != null && positionStart + itemCount >= count - offset) {
            recyclerView.scrollToPosition(count - 1)
        }
    }
}
