/*
 * Handles clicks on compact history rows. Kind 0 passes the row's item to the adapter through
 * ItemActionInvoker kind 4, and any other kind uses kind 5. The item is looked up from the
 * holder's position at click time. A holder with no position, or a null item, makes the click do
 * nothing.
 */
package app.history.ui

import android.view.View
import app.dialogs.HistoryItem

class ItemClickListener(
    val holder: HistoryCompactViewHolder,
    val presenter: HistoryAdapter,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val action = ItemActionInvoker(presenter, 4)
                if (holder.bindingAdapterPosition != -1) {
                    val item = holder.presenter.peek(
                        holder.bindingAdapterPosition
                    ) as HistoryItem?
                    if (item != null) {
                        action.invoke(item)
                    }
                }
            }
            else -> {
                val action = ItemActionInvoker(presenter, 5)
                if (holder.bindingAdapterPosition != -1) {
                    val item = holder.presenter.peek(
                        holder.bindingAdapterPosition
                    ) as HistoryItem?
                    if (item != null) {
                        action.invoke(item)
                    }
                }
            }
        }
    }
}
