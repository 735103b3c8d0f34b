/*
 * Keeps a greeting row's binding so the adapter can set its text.
 */
package app.chat.events

import androidx.recyclerview.widget.RecyclerView
import databinding.GreetItemBinding

class GreetViewHolder(binding: GreetItemBinding) : RecyclerView.ViewHolder(binding.root) {
    val binding = binding
}
