/*
 * Runs the adapter's action callback on a pod's input text, using the action type fixed at
 * construction. PodActionSelectedHandler builds a new one for each chosen action.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math.adapter

import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.action.ActionType

internal class PodActionClickHandler(
    private val holder: MathChatAdapter,
    private val actionType: ActionType,
) : Function1<ChatItem.MathChatMessageItem.PodBlocMessageItem, Unit> {
    override fun invoke(item: ChatItem.MathChatMessageItem.PodBlocMessageItem) {
        holder.onAction(
            item.podSolution.inputText,
            actionType,
        )
    }
}
