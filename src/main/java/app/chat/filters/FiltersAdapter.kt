/*
 * Shows the filter dialog's list, which mixes header rows and chip groups. The layout resource id
 * doubles as the view type. getItemViewType maps each FilterItem subclass to its layout.
 * onCreateViewHolder inflates that layout through inflateBinding and builds the matching holder,
 * and onBindViewHolder fills it in. Chip groups are bound by submitting their chips to each row's
 * own FilterChipAdapter, so chip diffing happens per row.
 */
package app.chat.filters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import homework.helper.math.solver.answers.essay.writer.ai.R
import layouts.FiltersListBinding
import layouts.HeaderItemBinding
import filtermodel.FilterChipItem
import filtermodel.FilterGroup
import filtermodel.FilterHeaderItem
import filtermodel.FilterItem

/**
 * Top-level diffing uses the list mode of ItemDiffCallback: items match by id, contents by
 * equality, and no change payload is produced.
 */
class FiltersAdapter(val onFilterClicked: (FilterChipItem) -> Unit) :
    ListAdapter<FilterItem, RecyclerView.ViewHolder>(
        ItemDiffCallback.FILTER_LIST_DIFF as DiffUtil.ItemCallback<FilterItem>
    ) {

    /**
     * Any item that is neither FilterHeaderItem nor FilterGroup throws, so the submitted list may
     * hold only these two kinds.
     */
    override fun getItemViewType(position: Int) =
        when (getItem(position)) {
            is FilterHeaderItem -> R.layout.header_item
            is FilterGroup -> R.layout.filters_list
            else -> throw IllegalStateException("Math chat doesn't support ${getItem(position)} type")
        }

    /**
     * View types other than the two layout ids throw, which happens only if this drifts out of
     * step with getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            R.layout.header_item ->
                HeaderViewHolder(inflateBinding(parent, viewType) as HeaderItemBinding)
            R.layout.filters_list ->
                FilterRowViewHolder(
                    this,
                    inflateBinding(parent, viewType) as FiltersListBinding
                )
            else ->
                throw IllegalStateException("Can't define viewType: $viewType")
        }

    /**
     * The holder's class decides how the item is cast; this relies on the item at this position
     * having the kind whose view type created the holder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> (getItem(position) as FilterHeaderItem).also {
                holder.binding.title.text = it.title
            }
            is FilterRowViewHolder -> (getItem(position) as FilterGroup).also {
                (holder.binding.recyclerView.adapter as? FilterChipAdapter)?.submitList(it.chips)
            }
            else ->
                throw IllegalStateException("Can't define viewHolder: $holder")
        }
    }

    companion object {
        /**
         * Inflates without attaching to the parent, since RecyclerView attaches item views itself.
         * Each binding receives the same root view twice, e.g. the header's TextView serves as
         * both root and title.
         */
        fun inflateBinding(group: ViewGroup, layoutId: Int) =
            with(LayoutInflater.from(group.context)) {
                when (layoutId) {
                    R.layout.header_item -> {
                        val view = inflate(R.layout.header_item, group, false)
                            ?: throw NullPointerException("rootView")
                        val textView = view as TextView
                        HeaderItemBinding(textView, textView)
                    }
                    R.layout.filters_list -> {
                        val view = inflate(R.layout.filters_list, group, false)
                            ?: throw NullPointerException("rootView")
                        // The filters_list layout's root must itself be the RecyclerView, or the
                        // cast throws.
                        val recyclerView = view as RecyclerView
                        FiltersListBinding(recyclerView, recyclerView)
                    }
                    else -> throw IllegalStateException("Unknown layout resource: $layoutId")
                }
            }
    }
}
