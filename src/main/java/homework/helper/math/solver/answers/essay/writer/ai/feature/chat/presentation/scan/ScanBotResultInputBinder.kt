package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.scan

import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem
import app.mathjax.ChatInput2 as MathjaxInputView
import scanchat.ScanChatAdapter

/** Shows the text of the holder's result item in the math view. */
internal class ScanBotResultInputBinder(
    private val adapter: ScanChatAdapter,
    private val holder: ScanBotMessageViewHolder,
) : (MathjaxInputView) -> Unit {
    override fun invoke(view: MathjaxInputView) {
        // Unlike the user-message binder, there is no -1 check, so this must run only while the
        // holder is bound to a result item.
        val msg = adapter.getItem(holder.bindingAdapterPosition) as ChatItem.ScanChatMessageItem.ResultBlocMessageItem
        view.inputText = msg.message.text
    }
}
