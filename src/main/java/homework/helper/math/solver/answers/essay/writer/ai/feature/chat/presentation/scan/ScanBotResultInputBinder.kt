package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.scan

import androidx.recyclerview.widget.RecyclerView
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem
import app.mathjax.ChatInput2 as MathjaxInputView
import scanchat.ScanChatAdapter

/** Shows the text of the holder's result item in the math view. */
internal class ScanBotResultInputBinder(
    private val adapter: ScanChatAdapter,
    private val holder: ScanBotMessageViewHolder,
) : (MathjaxInputView) -> Unit {
    override fun invoke(view: MathjaxInputView) {
        // As in the user-message binder, a holder without a position is skipped; otherwise it must
        // be bound to a result item.
        if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return
        val msg = adapter.getItem(holder.bindingAdapterPosition) as ChatItem.ScanChatMessageItem.ResultBlocMessageItem
        view.inputText = msg.message.text
    }
}
