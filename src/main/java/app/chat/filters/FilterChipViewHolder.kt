package app.chat.filters

import app.settings4.ActionClickListener
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import holders.ResultCallback
import model.FilterChipItem

class FilterChipViewHolder(val adapter: FilterChipAdapter, val binding: ResultCallback) :
    RecyclerView.ViewHolder(binding.root as TextView) {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    init {
        (binding.root as TextView).setOnClickListener(ActionClickListener(2, this, adapter))
    }

    /**
     * Empty payloads mean a full bind; otherwise the first payload is the new selection flag from
     * ItemDiffCallback.
     */
    fun bind(item: FilterChipItem, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            (binding.root as TextView).text = item.title
            val selected = item.isSelected
            (binding.root as TextView).isSelected = selected
            tintBackground(item.color, selected)
        } else {
            // Only the first payload is read, and the title is left as it is.
            val selected = payloads.first() as Boolean
            (binding.root as TextView).isSelected = selected
            tintBackground(item.color, selected)
        }
    }

    /**
     * SRC_ATOP tints only the drawn pixels of the background; deselecting clears the filter so a
     * recycled chip loses its tint.
     */
    fun tintBackground(color: Int, selected: Boolean) {
        (binding.root as TextView).background.run {
            if (selected) {
                colorFilter = BlendModeColorFilter(color, BlendMode.SRC_ATOP)
            } else {
                clearColorFilter()
            }
        }
    }
}
