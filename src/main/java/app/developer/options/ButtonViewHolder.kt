package app.developer.options

import androidx.recyclerview.widget.RecyclerView
import common.ItemDeveloperOptionButtonBinding

/**
 * The whole row is clickable.
 */
class ButtonViewHolder(adapter: DeveloperOptionsAdapter, val binding: ItemDeveloperOptionButtonBinding) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        // The click handler is set once when the holder is created and is not set again on bind.
        itemView.setOnClickListener {
            // Kind 8 of the merged ActionClickListener: a click while the row is being removed
            // (NO_POSITION) is dropped, otherwise the option's action runs.
            if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                (adapter.currentList[bindingAdapterPosition] as ButtonOption).action.invoke()
            }
        }
    }
}
