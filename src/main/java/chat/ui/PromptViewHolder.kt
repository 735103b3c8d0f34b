package chat.ui

import androidx.recyclerview.widget.RecyclerView
import databinding.ItemPromptBinding

class PromptViewHolder(adapter: ChatsAdapter, val binding: ItemPromptBinding) :
    RecyclerView.ViewHolder(binding.root) {
    init {
        // Whole row is clickable; a click hands the row's item to the adapter's onItemClick.
        binding.root.setOnClickListener {
            val position = bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                adapter.onItemClick(adapter.currentList[position])
            }
        }
    }
}
