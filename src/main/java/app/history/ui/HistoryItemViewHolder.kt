/*
 * Shows one history entry whose data is rendered in a math view, with the same full and
 * bookmark-only payload binds as the compact row. The math view is given the text during bind only
 * if its page has already loaded. Its prepare listener also writes the current item's data into
 * it. Every click and the prepare callback go through dispatchAction, which looks up the item from
 * the adapter at call time.
 */
package app.history.ui

import androidx.recyclerview.widget.RecyclerView
import app.dialogs.HistoryItem
import app.history.databinding.HistoryItem2Binding
import logging.Logger
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogTopic

class HistoryItemViewHolder(
    val presenter: HistoryAdapter,
    val binding: HistoryItem2Binding,
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        @JvmField
        val viewType: Int = 0
    }

    init {
        // The prepare listener and bind are the only places that set inputText. Both read the item
        // shown now, so a recycled holder gets the right data.
        binding.mathView.onPrepareListener = { dispatchAction { item -> binding.mathView.inputText = item.data } }
        binding.clickArea.setOnClickListener { dispatchAction(ItemActionInvoker(presenter, 4)) }
        binding.bookmarkButton.setOnClickListener { dispatchAction(ItemActionInvoker(presenter, 5)) }
    }

    fun bind(historyItem: HistoryItem, payloads: List<*>) {
        if (payloads.isEmpty()) {
            binding.iconView.setImageDrawable(historyItem.icon)
            binding.nameView.apply {
                text = historyItem.displayName
                setTextColor(historyItem.color)
            }
            LogTopic.NONE
            val level = LogLevel.DEBUG
            Logger.log(level)
            val mathView = binding.mathView
            val data = historyItem.data
            // When the page has not loaded yet, the text is skipped here and left to the prepare
            // listener.
            if (mathView.pageLoaded) {
                mathView.inputText = data
            }
            binding.timestampView.text = historyItem.timestamp
            binding.bookmarkButton.isSelected = historyItem.isBookmark
        } else {
            // Only the first payload is read, and it must be a Boolean.
            val isBookmark = payloads.first() as Boolean
            binding.bookmarkButton.isSelected = isBookmark
            LogTopic.NONE
            val level = LogLevel.DEBUG
            Logger.log(level)
        }
    }

    /**
     * A position of -1 means the holder is not bound, so nothing runs. A null result from peek
     * also skips the action.
     */
    fun dispatchAction(action: (HistoryItem) -> Unit) {
        if (bindingAdapterPosition != -1) {
            val item = presenter.peek(bindingAdapterPosition) as HistoryItem?
            if (item != null) {
                action.invoke(item)
            }
        }
    }
}
