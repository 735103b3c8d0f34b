/*
 * Keeps the GPT message history of one chat in memory. Every add compares the message's chatId
 * with the first stored message and empties the list on a mismatch, so the list never mixes chats.
 * updateMessages rebuilds the list from scratch through the same add methods. Bot replies that
 * arrive in chunks share an id and are folded into one message.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl

import chatdomain.GptChatHistoryInteractor
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.client.Message
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.client.Message.BotMessage
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.client.Message.ImageUserMessage
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.client.Message.SystemMessage
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.client.Message.TextUserMessage

internal class GptChatSessionManagerImpl : GptChatHistoryInteractor {
    private val chatMessages: ArrayList<Message> = ArrayList()

    private fun clearIfChatChanged(message: Message) {
        val firstMessage = chatMessages.firstOrNull()
        if (firstMessage != null && firstMessage.chatId != message.chatId) {
            chatMessages.clear()
        }
    }

    override suspend fun updateMessages(messages: ArrayList<Message>) {
        chatMessages.clear()
        // Mixed chat ids make the later chat win: adding a1 from chat A and then b1 from chat B
        // leaves only b1.
        messages.forEach { message ->
            when (message) {
                is Message.SystemMessage -> addSystemMessage(message)
                is Message.TextUserMessage -> addUserMessage(message)
                is Message.ImageUserMessage -> addImageUserMessage(message)
                is Message.BotMessage -> addBotMessage(message)
            }
        }
    }

    override suspend fun addSystemMessage(message: SystemMessage) {
        clearIfChatChanged(message)
        chatMessages.add(message)
    }

    override suspend fun addUserMessage(message: TextUserMessage) {
        clearIfChatChanged(message)
        chatMessages.add(message)
    }

    override suspend fun addImageUserMessage(message: ImageUserMessage) {
        clearIfChatChanged(message)
        chatMessages.add(message)
    }

    // Streamed chunks of the same bot reply are merged into one message
    override suspend fun addBotMessage(message: BotMessage) {
        clearIfChatChanged(message)
        // The merged message is removed and re-appended, so it moves to the end. For example, [b1
        // "Hel", u2] plus the chunk b1 "lo" gives [u2, b1 "Hello"].
        val updatedMessage = chatMessages.indexOfFirst { it is BotMessage && it.id == message.id }

        if (updatedMessage != -1) {
            val updatedById = chatMessages[updatedMessage] as BotMessage
            val updatedText = updatedById.text + message.text
            // Timestamp stays from the first chunk; later chunks add their text, whether the reply
            // is finished and its finish reason.
            val newMessage = BotMessage(
                id = updatedById.id,
                chatId = updatedById.chatId,
                timestamp = updatedById.timestamp,
                text = updatedText,
                finished = message.finished,
                finishReason = message.finishReason
            )
            chatMessages.removeAt(updatedMessage)
            chatMessages.add(newMessage)
        } else {
            // A chunk whose id matches no stored bot message is appended as a new entry.
            chatMessages.add(message)
        }
    }
}
