/*
 * Fills a MathjaxInputView with the math expression of the chat item the holder is bound to, and
 * leaves the view untouched while the holder has no position.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math.adapter

import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem
import homework.helper.math.solver.answers.essay.writer.ai.lib.mathjax.MathjaxInputView

internal class MathjaxInputUpdateHandler(
    private val holder: BotMessageViewHolder,
    private val adapter: MathChatAdapter,
) : Function1<MathjaxInputView, Unit> {
    override fun invoke(input: MathjaxInputView) {
        // -1 means the holder currently has no position in the adapter
        if (holder.c() != -1) {
            // The item at this index must be a MathjaxUserMessageItem, or the cast below throws.
            val item = adapter.getItem(holder.c()) as ChatItem
            input.inputText =
                (item as ChatItem.MathChatMessageItem.MathjaxUserMessageItem).mathExpression
        }
    }
}
