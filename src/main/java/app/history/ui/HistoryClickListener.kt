/*
 * Turns a tap on a history row into a call on the adapter's callbacks. Kind 0 builds an
 * ItemActionInvoker that reaches onItemClicked, and any other kind builds one that reaches
 * onBookmarkClicked. The item is looked up by the holder's position at tap time, so a row that has
 * moved still reports its current item.
 */
package app.history.ui

import android.view.View
import app.dialogs.HistoryItem

class HistoryClickListener constructor(
    val holder: HistoryViewHolder,
    val callback: HistoryAdapter,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            KIND_FIRST -> {
                val handler: ItemActionInvoker = ItemActionInvoker(callback, INVOKER_PRIMARY_CLICK)
                // -1 is RecyclerView.NO_POSITION, so a tap on a row whose position is pending or
                // that is being removed is dropped.
                if (holder.bindingAdapterPosition != -1) {
                    val item = holder.listener.peek(holder.bindingAdapterPosition) as HistoryItem?
                    if (item != null) {
                        handler.invoke(item)
                    }
                }
            }
            else -> {
                val handler: ItemActionInvoker = ItemActionInvoker(callback, INVOKER_SECONDARY_CLICK)
                if (holder.bindingAdapterPosition != -1) {
                    val item = holder.listener.peek(holder.bindingAdapterPosition) as HistoryItem?
                    if (item != null) {
                        handler.invoke(item)
                    }
                }
            }
        }
    }

    companion object {
        const val KIND_FIRST: Int = 0
        /**
         * Invoker kind 1 is ItemActionInvoker.KIND_OPEN_ITEM and kind 0 is KIND_SELECTION_CHANGE.
         */
        private const val INVOKER_PRIMARY_CLICK: Int = 1
        private const val INVOKER_SECONDARY_CLICK: Int = 0
    }
}
