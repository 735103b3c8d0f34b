/*
 * Tells DiffUtil how to compare history list elements, and kind chooses the element type: 0 for
 * HistoryItem, 1 for HistoryGroup, and any other value for HistoryEntry. Every method casts both
 * arguments unchecked, so a list may hold only the type named by its callback's kind, or a
 * ClassCastException follows.
 */
package app.history.ui

import app.dialogs.HistoryItem
import androidx.recyclerview.widget.DiffUtil
import category.HistoryGroup
import items.HistoryEntry

class HistoryDiffCallback(val kind: Int) : DiffUtil.ItemCallback<Any>() {

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = when (kind) {
        KIND_HISTORY_ITEM -> oldItem as HistoryItem == newItem as HistoryItem
        KIND_HISTORY_GROUP -> oldItem as HistoryGroup == newItem as HistoryGroup
        else -> oldItem as HistoryEntry == newItem as HistoryEntry
    }

    /**
     * Identity uses one key per type (chatId, label or content()), so an edited element keeps its
     * row and is then checked with areContentsTheSame.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = when (kind) {
        KIND_HISTORY_ITEM -> {
            val old = oldItem as HistoryItem
            val neu = newItem as HistoryItem
            old.chatId == neu.chatId
        }
        KIND_HISTORY_GROUP -> {
            val old = oldItem as HistoryGroup
            val neu = newItem as HistoryGroup
            old.label == neu.label
        }
        else -> {
            val old = oldItem as HistoryEntry
            val neu = newItem as HistoryEntry
            old.content() == neu.content()
        }
    }

    /**
     * Whenever the bookmark flag differs, the new flag is returned as a Boolean payload that
     * HistoryViewHolder.bind applies to the select button alone. For example, false to true yields
     * payload true. A null return makes RecyclerView rebind the whole row.
     */
    override fun getChangePayload(oldItem: Any, newItem: Any): Any? = when (kind) {
        KIND_HISTORY_ITEM -> {
            val oldHistoryItem: HistoryItem = oldItem as HistoryItem
            val newHistoryItem: HistoryItem = newItem as HistoryItem
            if (oldHistoryItem.isBookmark != newHistoryItem.isBookmark) newHistoryItem.isBookmark else null
        }
        else -> super.getChangePayload(oldItem, newItem)
    }

    companion object {
        private const val KIND_HISTORY_ITEM: Int = 0
        private const val KIND_HISTORY_GROUP: Int = 1
    }
}
