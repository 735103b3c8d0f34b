package app.chat.events

import androidx.recyclerview.widget.DiffUtil
import chat.messages.ChatItem

object ChatItemDiffCallback : DiffUtil.ItemCallback<ChatItem>() {
    /**
     * Items match only when equal as whole objects; their contents are then compared by
     * timestamp alone.
     */
    override fun areItemsTheSame(oldItem: ChatItem, newItem: ChatItem): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: ChatItem, newItem: ChatItem): Boolean {
        return oldItem.timestamp == newItem.timestamp
    }
}
