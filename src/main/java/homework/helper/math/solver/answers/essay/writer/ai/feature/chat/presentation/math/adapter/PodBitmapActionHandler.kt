/*
 * Works like PodActionClickHandler, but passes the adapter the pod's visualisation bitmap instead
 * of its input text, along with the action type captured at construction.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math.adapter

import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.action.ActionType

internal class PodBitmapActionHandler(
    private val holder: MathChatAdapter,
    private val actionType: ActionType,
) : Function1<ChatItem.MathChatMessageItem.PodBlocMessageItem, Unit> {
    override fun invoke(item: ChatItem.MathChatMessageItem.PodBlocMessageItem) {
        holder.onAction(
            item.podSolution.visualisation.bitmap,
            actionType,
        )
    }
}
