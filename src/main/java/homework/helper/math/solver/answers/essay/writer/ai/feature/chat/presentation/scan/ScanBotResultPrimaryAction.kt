package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.scan

import androidx.recyclerview.widget.RecyclerView
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem
import scanchat.ScanChatAdapter

/** Passes the holder's result item to the adapter's first result callback. */
internal class ScanBotResultPrimaryAction(
    private val adapter: ScanChatAdapter,
    private val holder: ScanBotMessageViewHolder,
) : () -> Unit {
    override fun invoke() {
        // A holder without a position is skipped, and the cast throws unless the item at that
        // position is a ResultBlocMessageItem.
        if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return
        adapter.onResultPrimaryClick.invoke(adapter.getItem(holder.bindingAdapterPosition) as ChatItem.ScanChatMessageItem.ResultBlocMessageItem)
    }
}
