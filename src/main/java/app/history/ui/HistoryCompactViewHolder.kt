/*
 * Shows one history entry as a compact list row with text data. A full bind fills in the icon,
 * name and colour, data, timestamp and bookmark state, while a bind with payloads refreshes only
 * the bookmark button. Row and bookmark clicks go through ItemClickListener kinds 0 and 1, which
 * look up the item at click time.
 */
package app.history.ui

import androidx.recyclerview.widget.RecyclerView
import app.dialogs.HistoryItem
import app.history.databinding.HistoryCompactBinding

class HistoryCompactViewHolder(
    val presenter: HistoryAdapter,
    val binding: HistoryCompactBinding,
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        @JvmField
        val viewType: Int = 0
    }

    init {
        // The listeners are created once per holder and hold no item, so recycled holders still
        // act on whatever row they show when clicked.
        binding.root.setOnClickListener(ItemClickListener(this, presenter, 0))
        binding.bookmarkButton.setOnClickListener(ItemClickListener(this, presenter, 1))
    }

    fun bind(historyItem: HistoryItem, payloads: List<*>) {
        if (payloads.isEmpty()) {
            binding.iconView.setImageDrawable(historyItem.icon)
            binding.nameView.apply {
                text = historyItem.displayName
                setTextColor(historyItem.color)
            }
            binding.dataView.text = historyItem.data
            binding.timestampView.text = historyItem.timestamp
            binding.bookmarkButton.isSelected = historyItem.isBookmark
        } else {
            // Only the first payload is read and it must be a Boolean. Later payloads are ignored.
            binding.bookmarkButton.isSelected = payloads.first() as Boolean
        }
    }
}
