/*
 * Shows HistoryEntry items in a RecyclerView, diffed by a HistoryDiffCallback. getItemViewType
 * chooses one of three views, onCreateViewHolder inflates the matching binding, and
 * onBindViewHolder fills it by item kind. Headers and math prompts stretch across every column of
 * a staggered grid, while other prompts take one cell. Taps pass through onClick to
 * onPromptClicked.
 */
package app.discover.events

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.history.ui.HistoryDiffCallback
import bindings.ImagePromptBinding
import bindings.TextPromptBinding
import homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.model.Type
import items.HeaderItem
import items.HistoryEntry
import items.PromptItem

class PromptAdapter(val onPromptClicked: (HistoryEntry) -> Unit) :
    ListAdapter<HistoryEntry, PromptViewHolder>(DIFF_CALLBACK) {

    companion object {

        /**
         * The cast is unchecked, so the callback must in fact accept any HistoryEntry.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val DIFF_CALLBACK = HistoryDiffCallback(2) as DiffUtil.ItemCallback<HistoryEntry>
    }

    /**
     * Gives 0 for a header, 1 for a math prompt and 2 for any other prompt. The when has no else,
     * so it compiles only if HeaderItem and PromptItem cover every HistoryEntry.
     */
    override fun getItemViewType(position: Int): Int =
        when (val item = getItem(position)) {
            is HeaderItem -> 0
            is PromptItem -> if (item.type == Type.MATH) 1 else 2
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromptViewHolder {
        val binding =
            when (viewType) {
                // The cast is optional, so if the parent gives no staggered-grid layout params,
                // the row is not made full-span.
                0 -> TextPromptBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    .also { (it.root.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true }
                1 -> ImagePromptBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    .also { (it.root.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true }
                // Type 2 keeps the default span, so several of these prompts share a row.
                2 -> ImagePromptBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                else -> throw IllegalArgumentException("Unknown view type $viewType")
            }

        return PromptViewHolder(this, binding)
    }

    /** A tap on [holder]'s row hands the item at its position to onPromptClicked. */
    fun onClick(holder: PromptViewHolder) {
        // The position is NO_POSITION while the row is being removed or its adapter is changing,
        // and the check skips getItem for that case.
        val position = holder.bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION) onPromptClicked(getItem(position))
    }

    override fun onBindViewHolder(holder: PromptViewHolder, position: Int) {
        val item = getItem(position)

        holder.binding.apply {
            // Each branch checks the binding type first, so an item bound to a view of the wrong
            // type is left unchanged.
            when (item) {
                is HeaderItem -> if (this is TextPromptBinding) sectionTextView.setText(item.text)
                is PromptItem ->
                    if (this is ImagePromptBinding) {
                        labelTextView.setText(item.title)
                        iconImageView.setImageResource(item.icon)
                        // SRC_ATOP tints only the visible pixels of the card background with
                        // item.color. BlendModeColorFilter needs API 29.
                        cardView.background.setColorFilter(
                            BlendModeColorFilter(item.color, BlendMode.SRC_ATOP)
                        )
                    }
            }
        }
    }
}
