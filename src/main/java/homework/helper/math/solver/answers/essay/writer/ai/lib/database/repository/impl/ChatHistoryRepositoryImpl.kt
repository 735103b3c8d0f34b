/*
 * Stores chat histories in a Room database and removes them again. Saving builds one summary chat
 * row from a message list, then writes that row and every message in one transaction. Deleting
 * reads the saved row first, so an image file whose URI is stored as the summary text can be
 * removed before the row goes. Bookmark changes and the chat count go straight to the DAO.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.database.repository.impl

import android.net.Uri
import androidx.room.withTransaction
import chat.entity.ChatEntity
import chat.entity.MessageEntity
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.dao.ChatHistoryDao
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.db.ChatHistoryDatabase
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.entity.ContentType
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.entity.MessageType
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.entity.Sender
import homework.helper.math.solver.answers.essay.writer.ai.lib.platform.manager.impl.FileManagerImpl
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatHistoryRepositoryImpl(
    private val chatHistoryDatabase: ChatHistoryDatabase,
    val chatHistoryDao: ChatHistoryDao,
    private val fileManager: FileManagerImpl,
) {

    /**
     * A missing chat skips the file step, and deleteChatById still runs.
     */
    suspend fun deleteChat(id: String) {
        val savedChat = chatHistoryDao.getChat(id)
        if (savedChat?.firstContentType == ContentType.IMAGE) {
            savedChat.firstMessage?.let {
                val uri = Uri.parse(it)
                fileManager.deleteFile(uri)
            }
        }
        chatHistoryDao.deleteChatById(id)
    }

    suspend fun saveChat(
        promptId: Int,
        isBookmark: Boolean,
        messages: ArrayList<MessageEntity>
    ) = withContext(Dispatchers.IO) {
        // An empty list writes nothing, so no chat row is ever stored without messages.
        if (messages.isEmpty()) return@withContext

        // The chat row takes its id from the first message, while each message is inserted with
        // its own chatId unchanged.
        val chatId = messages.firstOrNull()?.chatId ?: UUID.randomUUID().toString()

        // The latest user question wins; the first user request is the fallback, field by field.
        val questionMessage =
            messages.lastOrNull { it.messageType == MessageType.QUESTION && it.sender == Sender.USER }
        val requestMessage =
            messages.firstOrNull { it.messageType == MessageType.REQUEST && it.sender == Sender.USER }

        // For example, a user question "2+2?" of type TEXT plus an IMAGE request gives the summary
        // "2+2?" with type TEXT, and with neither message the summary is "" with type TEXT.
        val messageContent = questionMessage?.content ?: requestMessage?.content ?: ""
        val firstContentType = questionMessage?.contentType ?: requestMessage?.contentType ?: ContentType.TEXT
        // The row's timestamp is taken from the last message, so it reflects the latest activity
        // in the list.
        val createdTimestamp = messages.lastOrNull()?.timestamp ?: System.currentTimeMillis()

        val chatEntity = ChatEntity(
            chatId = chatId,
            promptId = promptId,
            firstMessage = messageContent,
            firstContentType = firstContentType,
            timestamp = createdTimestamp,
            isBookmark = isBookmark
        )

        // Both inserts share one transaction, so if any insert throws, neither the chat row nor
        // any message is kept.
        chatHistoryDatabase.withTransaction {
            chatHistoryDao.insertChat(chatEntity)
            messages.forEach { messageEntity ->
                chatHistoryDao.insertMessage(messageEntity)
            }
        }
    }

    /**
     * The update runs on the IO dispatcher, like saveChat.
     */
    suspend fun updateChatBookmark(chatId: String, isBookmark: Boolean) = withContext(Dispatchers.IO) {
        chatHistoryDao.setBookmark(chatId, isBookmark)
    }

    // How many chats the history holds now.
    suspend fun getChatsCount(): Int = chatHistoryDao.getChatsCount()
    
}
