/*
 * Copies a pod's input text into the captured MathjaxInputView and overwrites whatever it held.
 * PodInputSelectedHandler creates one for each chosen view.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math.adapter

import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem
import homework.helper.math.solver.answers.essay.writer.ai.lib.mathjax.MathjaxInputView

internal class PodInputHandler(
    private val input: MathjaxInputView,
) : Function1<ChatItem.MathChatMessageItem.PodBlocMessageItem, Unit> {
    override fun invoke(item: ChatItem.MathChatMessageItem.PodBlocMessageItem) {
        input.inputText = item.podSolution.inputText
    }
}
