/*
 * Updates a GPT chat session's message list, either replacing it whole or appending one message of
 * a given kind.
 */
package chatdomain

import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.client.Message

/** The messages of the open GPT chat session (GptChatSessionManagerImpl). */
interface GptChatHistoryInteractor {
    /**
     * Replaces the whole history with messages.
     */
    suspend fun updateMessages(messages: ArrayList<Message>)

    suspend fun addSystemMessage(message: Message.SystemMessage)

    suspend fun addUserMessage(message: Message.TextUserMessage)

    suspend fun addImageUserMessage(message: Message.ImageUserMessage)

    suspend fun addBotMessage(message: Message.BotMessage)
}
