/*
 * Diff rules for chat rows: an item is the same only when every data-class field matches, while
 * contents compare only the text.
 */
package chat.ui

import androidx.recyclerview.widget.DiffUtil

object ChatItemCallback : DiffUtil.ItemCallback<MessageItem>() {
    override fun areItemsTheSame(oldItem: MessageItem, newItem: MessageItem) = oldItem == newItem
    override fun areContentsTheSame(oldItem: MessageItem, newItem: MessageItem) =
        oldItem.content == newItem.content
}
