package app.developer.options

import androidx.recyclerview.widget.RecyclerView
import common.ItemDeveloperOptionTextBinding

/**
 * Only the image takes clicks.
 */
class TextViewHolder(adapter: DeveloperOptionsAdapter, val binding: ItemDeveloperOptionTextBinding) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        binding.image.setOnClickListener {
            // Kind 10 of the merged ActionClickListener: a click while the row is being removed
            // (NO_POSITION) is dropped, otherwise the option's action runs.
            if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                (adapter.currentList[bindingAdapterPosition] as TextOption).action.invoke()
            }
        }
    }
}
