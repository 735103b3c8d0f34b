/*
 * A callback taking ActionType: it resolves a chat message item through the adapter and holder,
 * then reports the action to the adapter.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt

import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.action.ActionType

internal class BotMessageActionListener(
    private val adapter: GptChatAdapter,
    private val holder: GptChatAdapter.BotMessageViewHolder,
) : (ActionType) -> Unit {
    override fun invoke(type: ActionType) {
        // An unchecked cast: any other item kind throws ClassCastException.
        val item = adapter.m(holder.c()) as ChatItem.ChatMessageItem
        adapter.onActionClicked(item, type)
    }
}
