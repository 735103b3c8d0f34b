package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.scan

import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.action.ActionType
import scanchat.ScanChatAdapter

/** Passes the chosen action together with the holder's result item to the adapter's callback. */
internal class ScanBotActionBinder(
    private val adapter: ScanChatAdapter,
    private val holder: ScanBotMessageViewHolder,
) : (ActionType) -> Unit {
    override fun invoke(type: ActionType) {
        // There is no -1 check here, so an action fired after the holder is detached fails in the
        // lookup; the item must be a ResultBlocMessageItem or the cast throws.
        adapter.onActionClick.invoke(adapter.getItem(holder.bindingAdapterPosition) as homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem.ScanChatMessageItem.ResultBlocMessageItem, type)
    }
}
