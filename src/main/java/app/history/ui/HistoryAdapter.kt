/*
 * Shows paged HistoryItem rows in a RecyclerView with one of three layouts, chosen from each
 * item's type. getItemViewType returns a layout resource id, and that id is the view type, so
 * onCreateViewHolder and createBinding switch on the same ids to inflate a binding and wrap it in
 * a holder. Binding is either full, with an empty payload list, or partial, with the change
 * payloads. Both kinds dispatch on the holder class, and each holder gets the adapter itself.
 */
package app.history.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.dialogs.HistoryItem
import app.history.databinding.HistoryCompactBinding
import app.history.databinding.HistoryItemBinding
import app.history.databinding.HistoryItem2Binding
import homework.helper.math.solver.answers.essay.writer.ai.R

class HistoryAdapter(
    val onItemClicked: (HistoryItem) -> Unit,
    val onBookmarkClicked: (HistoryItem) -> Unit
) : PagingDataAdapter<HistoryItem, RecyclerView.ViewHolder>(HistoryDiffCallback(0) as androidx.recyclerview.widget.DiffUtil.ItemCallback<HistoryItem>) {

    /**
     * A null item, which is a paging placeholder, is left unbound and keeps whatever content the
     * holder last showed.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        getItem(position)?.let { item ->
            when (holder) {
                is HistoryCompactViewHolder -> holder.bind(item, emptyList<Any>())
                is HistoryItemViewHolder -> holder.bind(item, emptyList<Any>())
                is HistoryViewHolder -> holder.bind(item, emptyList<Any>())
                else -> throw IllegalStateException("Can't define viewHolder: $holder")
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payloads the superclass falls back to the two-argument overload above, which
        // does a full bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads) //let the super class handle it
        } else {
            getItem(position)?.let { item ->
                when (holder) {
                    is HistoryCompactViewHolder -> holder.bind(item, payloads)
                    is HistoryItemViewHolder -> holder.bind(item, payloads)
                    is HistoryViewHolder -> holder.bind(item, payloads)
                    else -> throw IllegalStateException("Can't define viewHolder: $holder")
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Null items (placeholders) use the compact layout.
        return getItem(position)?.type?.let { type ->
            // Layout chosen by the item type's declaration order
            when (type.ordinal) {
                // For example, ordinal 1 gives history_item, and any ordinal above 2 throws.
                0 -> R.layout.history_compact
                1 -> R.layout.history_item
                2 -> R.layout.history_item2
                else -> throw NoWhenBranchMatchedException()
            }
        } ?: R.layout.history_compact
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every id returned by getItemViewType has a case here, so the else branch is reached only
        // for some other view type.
        return when (viewType) {
            R.layout.history_compact -> {
                HistoryCompactViewHolder(this, createBinding(parent, viewType) as HistoryCompactBinding)
            }
            R.layout.history_item -> {
                // The history_item layout pairs with HistoryViewHolder, and history_item2 pairs
                // with HistoryItemViewHolder.
                HistoryViewHolder(this, createBinding(parent, viewType) as HistoryItemBinding)
            }
            R.layout.history_item2 -> {
                HistoryItemViewHolder(this, createBinding(parent, viewType) as HistoryItem2Binding)
            }
            else -> {
                throw IllegalStateException("Can't define viewType: $viewType")
            }
        }
    }

    /**
     * The casts in onCreateViewHolder depend on each id here producing that layout's own binding
     * class.
     */
    private fun createBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            R.layout.history_item -> HistoryItemBinding.inflate(inflater, parent, false)
            R.layout.history_item2 -> HistoryItem2Binding.inflate(inflater, parent, false)
            R.layout.history_compact -> HistoryCompactBinding.inflate(inflater, parent, false)
            else -> throw IllegalStateException("Unknown layout resource: $viewType")
        }
    }
}
