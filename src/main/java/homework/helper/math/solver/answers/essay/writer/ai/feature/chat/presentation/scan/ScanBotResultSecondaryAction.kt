package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.scan

import androidx.recyclerview.widget.RecyclerView
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem
import scanchat.ScanChatAdapter

/** Passes the holder's result item to the adapter's second result callback. */
internal class ScanBotResultSecondaryAction(
    private val adapter: ScanChatAdapter,
    private val holder: ScanBotMessageViewHolder,
) : () -> Unit {
    override fun invoke() {
        // The same rules as the primary action apply: a holder without a position is skipped, and
        // the item must be a ResultBlocMessageItem or the cast fails.
        if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return
        adapter.onResultSecondaryClick.invoke(adapter.getItem(holder.bindingAdapterPosition) as ChatItem.ScanChatMessageItem.ResultBlocMessageItem)
    }
}
