package app.chat.gpt

import androidx.recyclerview.widget.RecyclerView
import databinding.BotMathItemBinding
import decoration.SpacingItemDecoration
import app.settings4.ActionButtonsAdapter
import chat.messages.BotMathExpressionMessageItem

class BotMathViewHolder(
    val adapter: ScanChatAdapter,
    val binding: BotMathItemBinding
) : RecyclerView.ViewHolder(binding.root
) {

    init {
        // Button clicks go through the outer adapter, so this holder keeps no item state.
        val actionsAdapter = ActionButtonsAdapter { item -> adapter.onActionButtonClick(item) }
        binding.recyclerView.apply {
            this.adapter = actionsAdapter
            addItemDecoration(
                SpacingItemDecoration(
                    0, resources.getDimensionPixelSize(R.dimen.action_buttons_spacing)
                )
            )
            // Without an item animator, button list changes appear without animation.
            itemAnimator = null
        }
        binding.input.setOnPrepareListener { adapter.onRenderPrepare(it) }
    }

    inline fun invokeItemAction(crossinline action: (BotMathExpressionMessageItem) -> Unit) {
        // NO_POSITION means unbound or removed, so the action is skipped, as for non-math items.
        if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
            (adapter.getItem(bindingAdapterPosition) as? BotMathExpressionMessageItem)?.let { item ->
                action(item)
            }
        }
    }
}
