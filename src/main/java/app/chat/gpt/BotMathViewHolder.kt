/*
 * View holder for a bot math message that hosts a row of action buttons and routes each button
 * click, together with the message item it belongs to, to the owning ScanChatAdapter.
 */
package app.chat.gpt

import androidx.recyclerview.widget.RecyclerView
import databinding.BotMathItemBinding
import decoration.SpacingItemDecoration
import app.settings4.ActionButtonsAdapter
import chat.messages.BotMathExpressionMessageItem
import homework.helper.math.solver.answers.essay.writer.ai.R

class BotMathViewHolder(
    val adapter: ScanChatAdapter,
    val binding: BotMathItemBinding
) : RecyclerView.ViewHolder(binding.root
) {

    init {
        val actionsAdapter = ActionButtonsAdapter { action -> invokeItemAction { adapter.onActionClick(it, action) } }
        binding.actionRecycler.apply {
            this.adapter = actionsAdapter
            addItemDecoration(
                SpacingItemDecoration(
                    0, resources.getDimensionPixelSize(R.dimen.action_buttons_spacing)
                )
            )
            // A null item animator turns off change animations in the button row.
            itemAnimator = null
        }
    }

    inline fun invokeItemAction(crossinline action: (BotMathExpressionMessageItem) -> Unit) {
        // Clicks are skipped while the holder has no adapter position, and items that are not a
        // BotMathExpressionMessageItem are ignored.
        if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
            (adapter.getItem(bindingAdapterPosition) as? BotMathExpressionMessageItem)?.let { item ->
                action(item)
            }
        }
    }
}
