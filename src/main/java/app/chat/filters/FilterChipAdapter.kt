/*
 * Displays filter chips as TextViews and sends a chip click to onFilterSelected through
 * FilterChipViewHolder. Diffing uses the chip mode of ItemDiffCallback, whose change payload is
 * the new selection flag. A payload bind therefore updates only the selection and tint, while a
 * full bind also sets the title.
 */
package app.chat.filters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import filtermodel.FilterChipItem

class FilterChipAdapter(val onFilterSelected: (FilterChipItem) -> Unit) :
    ListAdapter<FilterChipItem, FilterChipViewHolder>(
        ItemDiffCallback.FILTER_CHIP_DIFF as DiffUtil.ItemCallback<FilterChipItem>
    ) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterChipViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(2131558518, parent, false)
            ?: throw NullPointerException("rootView")
        return FilterChipViewHolder(this, view as TextView)
    }

    override fun onBindViewHolder(holder: FilterChipViewHolder, position: Int) {
        return holder.bind(getItem(position), listOf())
    }

    override fun onBindViewHolder(
        holder: FilterChipViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list takes the default route, which ends in the two-argument
        // onBindViewHolder and a bind with an empty list; otherwise the payloads go straight to
        // bind.
        if (payloads.isEmpty()) super.onBindViewHolder(holder, position, payloads)
        else holder.bind(getItem(position), payloads)
    }
}
