/*
 * DiffUtil callback for chat items: a compares whole items with equals, and b compares only
 * durationMillis.
 */
package app.chat.gpt

import androidx.recyclerview.widget.DiffUtil
import chat.messages.ChatItem

object ItemDiffCallback : DiffUtil.ItemCallback<ChatItem>() {
    override fun a(oldItem: ChatItem, newItem: ChatItem) = oldItem == newItem

    override fun b(oldItem: ChatItem, newItem: ChatItem) =
        oldItem.durationMillis == newItem.durationMillis
}
