package chat.ui

import androidx.recyclerview.widget.RecyclerView
import databinding.ItemPromptBinding
import listeners.ActionClickListener

class PromptViewHolder(adapter: ChatsAdapter, val binding: ItemPromptBinding) :
    RecyclerView.ViewHolder(binding.root) {
    init {
        // Whole row is clickable; the listener receives this holder and the adapter, with 7 as its
        // action.
        binding.root.setOnClickListener(ActionClickListener(7, adapter, this))
    }
}
