package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.scan

import androidx.recyclerview.widget.RecyclerView
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.action.ActionType
import scanchat.ScanChatAdapter

/** Passes the chosen action together with the holder's result item to the adapter's callback. */
internal class ScanBotActionBinder(
    private val adapter: ScanChatAdapter,
    private val holder: ScanBotMessageViewHolder,
) : (ActionType) -> Unit {
    override fun invoke(type: ActionType) {
        // An action fired after the holder lost its position is skipped; the item must be a
        // ResultBlocMessageItem or the cast throws.
        if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return
        adapter.onActionClick.invoke(adapter.getItem(holder.bindingAdapterPosition) as homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem.ScanChatMessageItem.ResultBlocMessageItem, type)
    }
}
