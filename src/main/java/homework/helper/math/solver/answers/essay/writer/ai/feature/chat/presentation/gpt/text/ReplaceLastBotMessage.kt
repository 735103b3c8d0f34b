package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text

import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.client.Message
import chat.messages.BotMessageItem
import chat.messages.ChatMessage

// Appends the received chunk to the last bot message, replacing it in place
internal suspend fun GptChatViewModel.replaceLastBotMessage(
    items: List<ChatMessage>,
    messageFromRequest: Message.BotMessage
): List<ChatMessage> {
    val inProgress = !messageFromRequest.finished
    // The bot message is looked up in the current state, not in items. If the state's last item is
    // not a bot message, items are returned unchanged.
    return (currentState.items.lastOrNull() as? BotMessageItem)?.let {
        val idx = items.indexOf(it)
        if (idx != -1) {
            // Inserting at idx + 1 and then removing idx leaves the updated copy at idx.
            val newItems = items.toMutableList().apply {
                add(
                    index = idx + 1,
                    element = it.copy(
                        content = it.content + messageFromRequest.text,
                        timestamp = System.currentTimeMillis(),
                        inProgress = inProgress
                    )
                )
                removeAt(idx)
            }.toList()
            newItems
        } else {
            items
        }
    } ?: items
}
