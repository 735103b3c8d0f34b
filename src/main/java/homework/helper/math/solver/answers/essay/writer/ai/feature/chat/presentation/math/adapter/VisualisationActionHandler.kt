/*
 * Applies a chosen action to the bitmap of the visualisation item at the position the holder
 * reports, and does nothing when no valid position is given or the item there is of another kind.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math.adapter

import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.action.ActionType

internal class VisualisationActionHandler(
    private val adapter: MathChatAdapter,
    private val positionHolder: PositionHolder,
) : Function1<ActionType, Unit> {
    override fun invoke(action: ActionType) {
        val position = positionHolder.c()
        // A negative position such as -1 returns here, before getItem is called with it.
        if (position < 0) return
        val item = adapter.getItem(position) as ChatItem
        // Any other ChatItem type is silently ignored.
        if (item is ChatItem.MathChatMessageItem.VisualisationBlocMessageItem) {
            adapter.onAction(
                item.bitmap,
                action,
            )
        }
    }
}
