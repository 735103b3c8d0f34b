package app.chat.filters

import androidx.recyclerview.widget.DiffUtil
import filtermodel.FilterChipItem
import filtermodel.FilterItem

// Mode 0 compares filter chips, any other mode compares filter list items.
internal class ItemDiffCallback(val mode: Int) : DiffUtil.ItemCallback<Any>() {

    /**
     * The mode decides the cast; an item of the other type throws ClassCastException.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any) = when(mode) {
        0 -> (oldItem as FilterChipItem).id == (newItem as FilterChipItem).id
        else -> (oldItem as FilterItem).id == (newItem as FilterItem).id
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any) = when(mode) {
        // This relies on the items' equals, so any difference it sees counts as changed content.
        0 -> oldItem as FilterChipItem == newItem as FilterChipItem
        else -> oldItem as FilterItem == newItem as FilterItem
    }

    // For chips the payload is the new selection state, so only the selection is rebound.
    override fun getChangePayload(oldItem: Any, newItem: Any) = when(mode) {
        0 -> {
            val selected = (oldItem as FilterChipItem).isSelected
            val selectedNew = (newItem as FilterChipItem).isSelected
            // Null means no payload, so DiffUtil falls back to a full rebind when the selection is
            // unchanged.
            if (selected != selectedNew) selectedNew else null
        }
        else -> super.getChangePayload(oldItem, newItem)
    }

    companion object {
        /**
         * These are shared instances typed as Any; each adapter casts them to its own item type.
         */
        val FILTER_CHIP_DIFF = ItemDiffCallback( 0)
        val FILTER_LIST_DIFF = ItemDiffCallback(1)
    }
}
