package app.developer.options

import androidx.recyclerview.widget.RecyclerView
import layouts.ItemDeveloperOptionSwitchBinding

/**
 * Only the switch takes clicks, not the whole row.
 */
class ToggleViewHolder(adapter: DeveloperOptionsAdapter, val binding: ItemDeveloperOptionSwitchBinding) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        binding.control.setOnClickListener {
            // Kind 9 of the merged ActionClickListener: a click while the row is being removed
            // (NO_POSITION) is dropped, otherwise the option's action runs.
            if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                (adapter.currentList[bindingAdapterPosition]).action.invoke()
            }
        }
    }
}
