/*
 * Moves chat history between the chat screen, the database and the GPT message model. Messages and
 * list items are mapped to MessageEntity rows and saved through ChatHistoryRepositoryImpl. Rows
 * read through its chatHistoryDao are mapped back to list items. Every DAO read runs on
 * Dispatchers.IO.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl

import chat.entity.MessageEntity
import chat.messages.BotMessageItem
import chat.messages.BotMathExpressionMessageItem
import chat.messages.ImageUserMessageItem
import chat.messages.MathExpressionMessageItem
import chat.messages.ChatItem
import chat.messages.GreetItem
import chat.messages.PromptAnswerItem
import chat.messages.PromptQuestionItem
import chat.messages.UserMessageItem
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.entity.ContentType
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.entity.MessageType
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.entity.Sender
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.repository.impl.ChatHistoryRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.client.Message
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import prompts.PromptsManager

internal class ChatHistoryInteractorImpl(
    private val promptsManager: PromptsManager,
    internal val chatHistoryRepository: ChatHistoryRepositoryImpl,
) {
    suspend fun insertOrUpdateChat(promptId: Int, isNewChat: Boolean, messages: List<Message>) {
        withContext(Dispatchers.IO) {
            // The repository writes the chat row and its messages in one go; a saved chat's row is
            // replaced, keeping its bookmark, so a new chat and an update take the same call.
            val isBookmark = !isNewChat && messages.firstOrNull()?.let { chatHistoryRepository.chatHistoryDao.getChat(it.chatId)?.isBookmark } == true
            // mapNotNull drops any message that has no entity mapping, such as a SystemMessage.
            chatHistoryRepository.saveChat(promptId, isBookmark, ArrayList(messages.mapNotNull { it.toEntity() }))
        }
    }

    /**
     * This is the DAO's chat record for chatId. It may be null, which insertOrUpdateChat reads as
     * not bookmarked.
     */
    suspend fun getChatHistory(chatId: String) = withContext(Dispatchers.IO) {
        chatHistoryRepository.chatHistoryDao.getChat(chatId)
    }

    suspend fun updateChatBookmarkStatus(chatId: String, isBookmarked: Boolean) {
        withContext(Dispatchers.IO) {
            updateChatBookmarkStatusBlock(this@ChatHistoryInteractorImpl, chatId, isBookmarked)
        }
    }

    /** The chat's saved messages as list items, oldest first. */
    suspend fun load(chatId: String): List<ChatItem> = withContext(Dispatchers.IO) {
        chatHistoryRepository.chatHistoryDao.getMessages(chatId).mapNotNull { it.toItem() }
    }

    /**
     * Saves the chat's items under [promptId]; items that are no message (typing) are not kept. The
     * chat is saved after every reply with all its items, so only the messages not stored yet are
     * added.
     */
    suspend fun save(promptId: Int, isBookmark: Boolean, items: List<ChatItem>) {
        val messages = items.mapNotNull { it.toEntity() }
        // Rows are read only when at least one item maps to a message, using the first message's
        // chatId. An empty item list yields an empty set, and saveChat then gets an empty list.
        val stored = messages.firstOrNull()?.let { first ->
            withContext(Dispatchers.IO) { chatHistoryRepository.chatHistoryDao.getMessages(first.chatId) }
        }.orEmpty().map { it.timestamp to it.content }.toSet()
        // A message counts as stored when a row has the same timestamp and content. For example,
        // with (100, "Hi") stored, items mapping to (100, "Hi") and (200, "Answer") pass only the
        // second to saveChat.
        chatHistoryRepository.saveChat(promptId, isBookmark, ArrayList(messages.filterNot { (it.timestamp to it.content) in stored }))
    }
}

/**
 * Only the three kinds handled here are persisted; SystemMessage and any other kind yield null.
 */
private fun Message.toEntity(): MessageEntity? = when (this) {
    is Message.TextUserMessage -> MessageEntity(0, chatId, Sender.USER, MessageType.QUESTION, ContentType.TEXT, text, timestamp)
    is Message.ImageUserMessage -> MessageEntity(0, chatId, Sender.USER, MessageType.REQUEST, ContentType.IMAGE, imageUri.toString(), timestamp)
    is Message.BotMessage -> MessageEntity(0, chatId, Sender.BOT, MessageType.RESPONSE, ContentType.TEXT, text, timestamp)
    else -> null
}

/**
 * Each item kind maps to one sender, message type and content type. toItem must read the same
 * combination back, so changing a branch here needs the matching branch there.
 */
private fun ChatItem.toEntity(): MessageEntity? = when (this) {
    is GreetItem -> MessageEntity(0, chatId, Sender.BOT, MessageType.GREETING, ContentType.TEXT, content, timestamp)
    is PromptQuestionItem -> MessageEntity(0, chatId, Sender.BOT, MessageType.REQUEST, ContentType.TEXT, content, timestamp)
    is PromptAnswerItem -> MessageEntity(0, chatId, Sender.USER, MessageType.REQUEST, ContentType.TEXT, content, timestamp)
    is UserMessageItem -> MessageEntity(0, chatId, Sender.USER, MessageType.QUESTION, ContentType.TEXT, content, timestamp)
    is BotMessageItem -> MessageEntity(0, chatId, Sender.BOT, MessageType.RESPONSE, ContentType.TEXT, content, timestamp)
    is MathExpressionMessageItem -> MessageEntity(0, chatId, Sender.USER, MessageType.QUESTION, ContentType.LATEX, content, timestamp)
    is ImageUserMessageItem -> MessageEntity(0, chatId, Sender.USER, MessageType.REQUEST, ContentType.IMAGE, content, timestamp)
    is BotMathExpressionMessageItem -> MessageEntity(0, chatId, Sender.BOT, MessageType.RESPONSE, ContentType.LATEX_RESULT, content, timestamp)
    else -> null
}

// A scan chat's task and answer (LaTeX or image) come back as the items the scan chat shows.
private fun MessageEntity.toItem(): ChatItem? = when {
    // Content type is tested before message type, so a LATEX row saved as a user QUESTION returns
    // as MathExpressionMessageItem, not UserMessageItem. In every branch, null content becomes an
    // empty string.
    contentType == ContentType.LATEX_RESULT -> BotMathExpressionMessageItem(chatId, content ?: "", timestamp)
    contentType == ContentType.LATEX -> MathExpressionMessageItem(timestamp, chatId, content ?: "", "#181818", false)
    // A bot row with IMAGE content is not caught here and falls through to the message type
    // branches.
    contentType == ContentType.IMAGE && sender == Sender.USER -> ImageUserMessageItem(timestamp, chatId, content ?: "", "#181818", false)
    messageType == MessageType.GREETING -> GreetItem(chatId, content ?: "", timestamp)
    // This must come before the generic REQUEST branch, which turns every remaining REQUEST row
    // into a prompt answer.
    messageType == MessageType.REQUEST && sender == Sender.BOT -> PromptQuestionItem(timestamp, chatId, content ?: "")
    messageType == MessageType.REQUEST -> PromptAnswerItem(timestamp, chatId, content ?: "", "#181818")
    messageType == MessageType.QUESTION -> UserMessageItem(timestamp, chatId, content ?: "", "#181818", false)
    messageType == MessageType.RESPONSE -> BotMessageItem(chatId, content ?: "", timestamp)
    else -> null
}
