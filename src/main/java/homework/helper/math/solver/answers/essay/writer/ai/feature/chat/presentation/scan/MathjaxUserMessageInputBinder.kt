/*
 * When invoked with a math input view, it copies the user's message text at the holder's position
 * into the captured LaTeX view and leaves the passed view untouched.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.scan

import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem
import homework.helper.math.solver.answers.essay.writer.ai.lib.mathjax.LatexMathView
import app.mathjax.ChatInput2 as MathjaxInputView
import scanchat.ScanChatAdapter

/** Shows the user's message text in the captured LaTeX view. */
internal class MathjaxUserMessageInputBinder(
    private val holder: MathjaxUserMessageViewHolder,
    private val view: LatexMathView,
    private val adapter: ScanChatAdapter,
) : (MathjaxInputView) -> Unit {
    override fun invoke(mathView: MathjaxInputView) {
        val userHolder = holder
        // -1 equals RecyclerView.NO_POSITION, which a holder has while it is unbound or removed,
        // so nothing is shown then.
        if (userHolder.bindingAdapterPosition != -1) {
            val item = adapter
                .getItem(userHolder.bindingAdapterPosition) as ChatItem.ScanChatMessageItem.MathjaxUserMessageItem
            val inputText = item.message.text
            view.inputText = inputText
        }
    }
}
