/*
 * Holds one history row's views and fills them from a HistoryItem. Construction wires two
 * HistoryClickListeners: kind 0 on the whole row, which ends in the adapter's onItemClicked, and
 * kind 1 on the select button, which ends in onBookmarkClicked. bind does a full fill when
 * RecyclerView passes no payloads and otherwise applies only the Boolean bookmark payload from
 * HistoryDiffCallback.
 */
package app.history.ui

import android.view.View
import app.dialogs.HistoryItem
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import app.history.databinding.HistoryItemBinding

class HistoryViewHolder constructor(
    val listener: HistoryAdapter,
    val binding: HistoryItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    init {
        val clickListener: View.OnClickListener = HistoryClickListener(this, listener, 0)
        val selectionListener: View.OnClickListener = HistoryClickListener(this, listener, 1)
        itemView.setOnClickListener(clickListener)
        binding.selectButton.setOnClickListener(selectionListener)
    }

    fun bind(historyItem: HistoryItem, payloads: List<*>) {
        // An empty list means a first bind or a change with no payload, so every view is
        // refreshed.
        if (payloads.isEmpty()) {
            with(binding) {
                icon.setImageDrawable(historyItem.icon)
                title.setText(historyItem.displayName)
                title.setTextColor(historyItem.color)
                subtitle.setText(historyItem.timestamp)
                selectButton.setSelected(historyItem.isBookmark)
                // An image chat's data is the stored image's URI.
                statusView.setImageURI(Uri.parse(historyItem.data))
            }
        } else {
            // A payload only carries the new selection state
            val selected = payloads.first() as Boolean
            binding.selectButton.setSelected(selected)
        }
    }

    companion object {
        const val DEFAULT_TYPE: Int = 0
    }
}
