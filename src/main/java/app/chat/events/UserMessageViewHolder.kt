/*
 * Keeps a user message row's binding, whose text view the adapter fills and tints for each
 * message.
 */
package app.chat.events

import androidx.recyclerview.widget.RecyclerView
import databinding.UserMessageItemBinding

class UserMessageViewHolder(binding: UserMessageItemBinding) : RecyclerView.ViewHolder(binding.root) {
    val binding = binding
}
