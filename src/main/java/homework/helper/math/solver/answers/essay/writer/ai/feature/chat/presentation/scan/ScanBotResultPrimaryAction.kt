package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.scan

import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem
import scanchat.ScanChatAdapter

/** Passes the holder's result item to the adapter's first result callback. */
internal class ScanBotResultPrimaryAction(
    private val adapter: ScanChatAdapter,
    private val holder: ScanBotMessageViewHolder,
) : () -> Unit {
    override fun invoke() {
        // The position is not checked for -1, and the cast throws unless the item at that position
        // is a ResultBlocMessageItem.
        adapter.onResultPrimaryClick.invoke(adapter.getItem(holder.bindingAdapterPosition) as ChatItem.ScanChatMessageItem.ResultBlocMessageItem)
    }
}
