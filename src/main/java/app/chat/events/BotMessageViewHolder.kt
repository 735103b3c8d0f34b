/*
 * Holds one bot reply row. Its init wires the row's action buttons to the chat adapter's click
 * callback and makes links in the message text tappable. Both setups run once per view holder, so
 * binding the holder to another item only swaps data, never listeners.
 */
package app.chat.events

import android.text.method.LinkMovementMethod
import androidx.recyclerview.widget.RecyclerView
import app.settings4.ActionButtonsAdapter
import databinding.BotMessageItemBinding
import decoration.SpacingItemDecoration
import homework.helper.math.solver.answers.essay.writer.ai.R

class BotMessageViewHolder(
    chatAdapter: ChatAdapter,
    val binding: BotMessageItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    init {
        initActionRecycler(binding, chatAdapter)
        initMessageTextView(binding)
    }

    private fun initActionRecycler(binding: BotMessageItemBinding, chatAdapter: ChatAdapter) {
        // The row's message is handed to onActionClick along with the action; a row being removed
        // has no position, and its tap is skipped.
        binding.actionRecycler.adapter = ActionButtonsAdapter { action -> if (bindingAdapterPosition != RecyclerView.NO_POSITION) chatAdapter.onActionClick(action, chatAdapter.currentList[bindingAdapterPosition]) }
        // Spacing between action buttons comes from a dimension resource; the first argument is
        // zero.
        binding.actionRecycler.addItemDecoration(
            SpacingItemDecoration(
                0,
                binding.actionRecycler.resources.getDimensionPixelSize(R.dimen.action_button_margin_top)
            )
        )
        // With no item animator, button list updates appear at once instead of animating.
        binding.actionRecycler.itemAnimator = null
    }

    private fun initMessageTextView(binding: BotMessageItemBinding) {
        binding.messageTextView.movementMethod = LinkMovementMethod.getInstance()
    }
}
