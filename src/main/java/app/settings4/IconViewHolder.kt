package app.settings4

import androidx.recyclerview.widget.RecyclerView
import bindings.ActionButtonItemBinding

class IconViewHolder(
    val adapter: ActionButtonsAdapter,
    val binding: ActionButtonItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    init {
        // The listener is set once per holder and resolves the position only when clicked.
        // Kind 0 of the merged ActionClickListener: a click while the item is being removed
        // (NO_POSITION) is dropped, otherwise the item's action goes to onActionClick.
        binding.root.setOnClickListener {
            if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                adapter.onActionClick(adapter.getItem(bindingAdapterPosition))
            }
        }
    }
}
