/*
 * Writes raw SQL against the RoomDatabase instead of generated DAO code. Reads run db.query and
 * map cursors by column name into ChatEntity and MessageEntity. Writes go to the writable
 * SupportSQLiteDatabase inside runInTransaction. Every suspend call passes through execute, which
 * picks the thread, and the paging sources watch the chats table. The column names used here must
 * match the tables Room builds for these entities.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.database.dao

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.paging.PagingSource
import androidx.room.RoomDatabase
import androidx.room.paging.LimitOffsetPagingSource
import androidx.sqlite.db.SimpleSQLiteQuery
import chat.entity.ChatEntity
import chat.entity.MessageEntity
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.entity.ContentType
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.entity.MessageType
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.entity.Sender
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads and writes the `chats` and `messages` tables of the chat history database. Enum columns
 * hold the enum name. Inside a running transaction the calls stay on its thread; otherwise they
 * run on the IO dispatcher.
 */
class ChatHistoryDao(private val db: RoomDatabase) {

    suspend fun getChat(chatId: String): ChatEntity? = execute {
        // Returns the first matching row, or null when the chat is missing.
        query("SELECT * FROM chats WHERE chatId = ?", chatId).firstOrNull()
    }

    /** A chat's messages in the order they were written. */
    suspend fun getMessages(chatId: String): List<MessageEntity> = execute {
        // Rows with the same timestamp fall back to id order.
        db.query(SimpleSQLiteQuery("SELECT * FROM messages WHERE chatId = ? ORDER BY timestamp, id", arrayOf<Any>(chatId))).use { cursor ->
            buildList {
                // valueOf throws for a stored name that is not a constant of its enum, which fails
                // the whole read; a NULL content stays null.
                while (cursor.moveToNext()) add(
                    MessageEntity(
                        id = cursor.getLong(cursor.getColumnIndexOrThrow("id")),
                        chatId = cursor.getString(cursor.getColumnIndexOrThrow("chatId")),
                        sender = Sender.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("sender"))),
                        messageType = MessageType.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("messageType"))),
                        contentType = ContentType.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("contentType"))),
                        content = cursor.getColumnIndexOrThrow("content").let { if (cursor.isNull(it)) null else cursor.getString(it) },
                        timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("timestamp")),
                    )
                )
            }
        }
    }

    suspend fun getImageChats(): List<ChatEntity> = execute {
        // There is no ORDER BY, so the row order is whatever SQLite returns.
        query("SELECT * FROM chats WHERE firstContentType = ?", ContentType.IMAGE.name)
    }

    suspend fun getChatsCount(): Int = execute {
        // COUNT(*) always yields one row; the 0 branch covers a cursor without one.
        db.query(SimpleSQLiteQuery("SELECT COUNT(*) FROM chats")).use { cursor -> if (cursor.moveToFirst()) cursor.getInt(0) else 0 }
    }

    /** Every chat, newest first, page by page; the source invalidates when the `chats` table changes. */
    fun getAllChats(): PagingSource<Int, ChatEntity> = chatsPagingSource("SELECT * FROM chats ORDER BY timestamp DESC")

    /** The bookmarked chats, newest first. */
    fun getBookmarkedChats(): PagingSource<Int, ChatEntity> =
        chatsPagingSource("SELECT * FROM chats WHERE isBookmark = ? ORDER BY timestamp DESC", 1)

    private fun chatsPagingSource(sql: String, vararg args: Any): PagingSource<Int, ChatEntity> =
        object : LimitOffsetPagingSource<ChatEntity>(SimpleSQLiteQuery(sql, args), db, "chats") {
            override fun convertRows(cursor: Cursor): List<ChatEntity> =
                buildList { while (cursor.moveToNext()) add(cursor.toChat()) }
        }

    suspend fun insertChat(chat: ChatEntity) = execute {
        val values = ContentValues().apply {
            put("chatId", chat.chatId)
            put("promptId", chat.promptId)
            put("firstMessage", chat.firstMessage)
            put("firstContentType", chat.firstContentType.name)
            put("timestamp", chat.timestamp)
            // Booleans are stored as 1 or 0, and toChat reads any non-zero value as true.
            put("isBookmark", if (chat.isBookmark) 1 else 0)
        }
        // With CONFLICT_REPLACE, an existing row that clashes on a unique or primary key is
        // deleted and the new one is inserted.
        write { insert("chats", SQLiteDatabase.CONFLICT_REPLACE, values) }
    }

    suspend fun insertMessage(message: MessageEntity) = execute {
        val values = ContentValues().apply {
            // An id of 0 lets SQLite assign the next one.
            if (message.id != 0L) put("id", message.id)
            put("chatId", message.chatId)
            put("sender", message.sender.name)
            put("messageType", message.messageType.name)
            put("contentType", message.contentType.name)
            put("content", message.content)
            put("timestamp", message.timestamp)
        }
        write { insert("messages", SQLiteDatabase.CONFLICT_REPLACE, values) }
    }

    suspend fun setBookmark(chatId: String, isBookmark: Boolean) = execute {
        // An unknown chatId updates no rows and raises no error.
        write { execSQL("UPDATE chats SET isBookmark = ? WHERE chatId = ?", arrayOf<Any>(if (isBookmark) 1 else 0, chatId)) }
    }

    suspend fun deleteChatById(chatId: String) = execute {
        write { execSQL("DELETE FROM chats WHERE chatId = ?", arrayOf<Any>(chatId)) }
    }

    suspend fun deleteChats(chatIds: List<String>) = execute {
        // One "?" per id; an empty list deletes nothing.
        val placeholders = chatIds.joinToString(",") { "?" }
        // For ["a", "b"] this runs DELETE … IN (?,?) with both ids bound.
        write { execSQL("DELETE FROM chats WHERE chatId IN ($placeholders)", chatIds.toTypedArray()) }
    }

    /**
     * A Room transaction is tied to the thread that opened it, so work inside one must stay on
     * that thread; outside a transaction, the blocking block runs on an IO thread.
     */
    private suspend fun <T> execute(block: () -> T): T =
        if (db.inTransaction()) block() else withContext(Dispatchers.IO) { block() }

    private fun write(block: androidx.sqlite.db.SupportSQLiteDatabase.() -> Unit) {
        // Going through Room's transaction lets its invalidation tracker see the change, which the
        // paging sources rely on; inside an outer transaction, this one nests in it.
        db.runInTransaction { db.openHelper.writableDatabase.block() }
    }

    private fun query(sql: String, vararg args: Any): List<ChatEntity> =
        db.query(SimpleSQLiteQuery(sql, args)).use { cursor ->
            buildList { while (cursor.moveToNext()) add(cursor.toChat()) }
        }

    /**
     * promptId is read as an Int, and a NULL firstMessage stays null.
     */
    private fun Cursor.toChat() = ChatEntity(
        chatId = getString(getColumnIndexOrThrow("chatId")),
        promptId = getInt(getColumnIndexOrThrow("promptId")),
        firstMessage = getColumnIndexOrThrow("firstMessage").let { if (isNull(it)) null else getString(it) },
        firstContentType = ContentType.valueOf(getString(getColumnIndexOrThrow("firstContentType"))),
        timestamp = getLong(getColumnIndexOrThrow("timestamp")),
        isBookmark = getInt(getColumnIndexOrThrow("isBookmark")) != 0,
    )
}
