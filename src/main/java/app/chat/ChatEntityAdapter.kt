/*
 * Binds chat and message entities to SQLite insert statements for the chat history database, with
 * one adapter per table chosen by kind. The superclass is built on the database. b supplies the
 * SQL, and d fills each placeholder of that SQL in order, so the bind indexes in d must keep
 * matching the column list in b. Content types go through the owner's conversion, while sender and
 * message type are written as fixed enum names.
 */
package app.chat

import chat.entity.ChatEntity
import chat.entity.MessageEntity
import g1.d_2
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.db.ChatHistoryDatabase_Impl

class ChatEntityAdapter(
    val owner: AnalyticsEvent,          // supplies the content type conversion
    database: ChatHistoryDatabase_Impl,
    val kind: Int                       // 0 for chats, otherwise messages
) : d_2(database) {

    /**
     * INSERT OR REPLACE overwrites a row that clashes on a key instead of failing. In the messages
     * table, nullif turns an id of 0 into NULL.
     */
    override fun b(): String = when (kind) {
        0 -> "INSERT OR REPLACE INTO `chats` (`chatId`,`promptId`,`firstMessage`," +
                "`firstContentType`,`timestamp`,`isBookmark`) " +
                "VALUES (?,?,?,?,?,?)"

        else -> "INSERT OR REPLACE INTO `messages` (`id`,`chatId`,`sender`," +
                "`messageType`,`contentType`,`content`,`timestamp`) " +
                "VALUES (nullif(?, 0),?,?,?,?,?,?)"
    }

    override fun d(statement: n1.d_2, o: Any?) {
        when (kind) {
            0 -> { // chats insert
                val e = o as ChatEntity

                statement.q(1, e.chatId)
                statement.s(2, e.promptId)

                val firstMessage = e.firstMessage
                if (firstMessage == null) statement.F(3) else statement.q(3, firstMessage)

                val contentTypeStr = AnalyticsEvent.contentTypeToString(owner, e.firstContentType)
                statement.q(4, contentTypeStr)

                statement.s(5, e.timestamp)
                // The flag is stored as an integer: true gives 1 and false gives 0.
                statement.s(6, if (e.isBookmark) 1L else 0L)
            }

            else -> { // messages insert
                val e = o as MessageEntity

                statement.s(1, e.id)
                statement.q(2, e.chatId)

                // The mapping is by ordinal, so reordering the enum changes the stored text, and
                // any ordinal past 1 throws.
                val senderStr = when (e.sender.ordinal) {
                    0 -> "USER"
                    1 -> "BOT"
                    else -> throw IllegalArgumentException("Can't convert enum to string, unknown enum value: ${e.sender}")
                }
                statement.q(3, senderStr)

                val messageTypeStr = when (e.messageType.ordinal) {
                    0 -> "GREETING"
                    1 -> "QUESTION"
                    2 -> "REQUEST"
                    3 -> "RESPONSE"
                    4 -> "TYPING"
                    5 -> "UNKNOWN"
                    else -> throw IllegalArgumentException("Can't convert enum to string, unknown enum value: ${e.messageType}")
                }
                statement.q(4, messageTypeStr)

                val contentTypeStr = AnalyticsEvent.contentTypeToString(owner, e.contentType)
                statement.q(5, contentTypeStr)

                val content = e.content
                if (content == null) statement.F(6) else statement.q(6, content)

                statement.s(7, e.timestamp)
            }
        }
    }
}
