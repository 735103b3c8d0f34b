/*
 * Binds one filter chip to a TextView and turns a click at a valid position into a call to the
 * adapter's listener with the chip at that position.
 */
package app.chat.filters

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import filtermodel.FilterChipItem

class FilterChipViewHolder(val adapter: FilterChipAdapter, val root: TextView) :
    RecyclerView.ViewHolder(root) {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    init {
        // A chip at a valid position hands itself to the adapter's listener.
        root.setOnClickListener {
            if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                adapter.onFilterSelected(adapter.currentList[bindingAdapterPosition])
            }
        }
    }

    /**
     * A full bind sets the title, selection and tint. A partial bind reads the first payload as
     * the new selection, so a payload of true marks the chip selected and tints it with
     * item.color, leaving the text as it was.
     */
    fun bind(item: FilterChipItem, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            root.text = item.title
            val selected = item.isSelected
            root.isSelected = selected
            tintBackground(item.color, selected)
        } else {
            val selected = payloads.first() as Boolean
            root.isSelected = selected
            tintBackground(item.color, selected)
        }
    }

    /**
     * The colour is drawn over the background with SRC_ATOP; deselecting clears the filter so the
     * drawable's own colours return.
     */
    fun tintBackground(color: Int, selected: Boolean) {
        root.background.run {
            if (selected) {
                colorFilter = BlendModeColorFilter(color, BlendMode.SRC_ATOP)
            } else {
                clearColorFilter()
            }
        }
    }
}
