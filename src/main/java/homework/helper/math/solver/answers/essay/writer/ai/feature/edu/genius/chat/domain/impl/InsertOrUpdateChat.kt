/*
 * Turns UI chat messages back into database rows and saves them through the repository in one
 * call. Each message is matched by subtype to a sender, message type and content type, and its
 * text and image path are copied. A BotAnswer is split so that its first pager page becomes the
 * row text and each later page becomes a MessagePart tied to the answer's id. The entity-and-parts
 * pairs keep the input order and are saved together with the chat id and bookmark flag.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.domain.impl

import B8.BotAnswer
import B8.BotQuestionMessage
import B8.ChatMessage
import B8.GreetingMessage
import B8.LimitMessage
import B8.UserImageMessage
import B8.UserLatexMessage
import B8.UserMixedMessage
import B8.UserQuestionMessage
import B8.UserTextMessage
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.entity.MessageContentType
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.entity.MessageType
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.entity.Sender
import ob.MessageEntity
import ob.MessagePart

internal suspend fun ChatHistoryInteractorImpl.insertOrUpdateChat(
    messages: List<ChatMessage>,
    chatId: Int,
    isBookmarked: Boolean
) {

    val newMessages = messages.map {
        // This stays empty for every type but BotAnswer, so other messages are saved with no
        // parts.
        val parts = mutableListOf<MessagePart>()
        val sender: Sender
        val type: MessageType
        val text: String
        val contentType: MessageContentType
        // Only image-bearing user messages set this, and all others store an empty path. The vals
        // above have no initializer, so each branch must assign all of them, and the else branch
        // throws instead.
        var imagePath = ""
        when (it) {
            is GreetingMessage -> {
                sender = Sender.BOT
                type = MessageType.GREETING
                text = it.text
                contentType = MessageContentType.TEXT
            }

            is BotQuestionMessage -> {
                sender = Sender.BOT
                type = MessageType.QUESTION
                text = it.text
                contentType = MessageContentType.TEXT
            }

            is UserQuestionMessage -> {
                sender = Sender.USER
                type = MessageType.QUESTION
                text = it.text
                contentType = MessageContentType.TEXT
            }

            is UserImageMessage -> {
                sender = Sender.USER
                type = MessageType.QUESTION
                text = it.text
                // Empty text means a picture alone, saved as IMAGE; any text makes it MIXED, and
                // fetch turns both back into UserImageMessage for questions.
                contentType = if (text.isEmpty()) MessageContentType.IMAGE else MessageContentType.MIXED
                imagePath = it.imagePath
            }

            is BotAnswer -> {
                sender = Sender.BOT
                type = MessageType.RESPONSE
                val pages = it.pager.pages
                // When there are pages, page 0 is taken whatever currentItem is; with no pages,
                // getOrNull finds nothing and the text is empty.
                text = if (pages.isNotEmpty()) pages[0] else it.pager.pages.getOrNull(it.pager.currentItem) ?: ""
                // Answers are always stored as LATEX, and fetch ignores content type for RESPONSE
                // rows.
                contentType = MessageContentType.LATEX
                // Pages after the first one are stored as separate message parts
                for (i in 1 until pages.size) {
                    val part = pages[i]
                    parts.add(
                        MessagePart(
                            messageId = it.id,
                            text = part
                        )
                    )
                }
            }

            is UserTextMessage -> {
                sender = Sender.USER
                type = MessageType.REQUEST
                text = it.text
                contentType = MessageContentType.TEXT
            }

            is UserLatexMessage -> {
                sender = Sender.USER
                type = MessageType.REQUEST
                text = it.text
                contentType = MessageContentType.LATEX
            }

            is UserMixedMessage -> {
                sender = Sender.USER
                type = MessageType.REQUEST
                text = it.text
                contentType = if (text.isEmpty()) MessageContentType.IMAGE else MessageContentType.MIXED
                imagePath = it.imagePath
            }

            is LimitMessage -> {
                sender = Sender.BOT
                type = MessageType.LIMIT
                text = it.text
                contentType = MessageContentType.TEXT
            }

            else -> throw IllegalArgumentException("Unknown message type: $it")
        }
        MessageEntity(
            id = it.id,
            chatId = it.chatId,
            type = type,
            sender = sender,
            text = text,
            contentType = contentType,
            imagePath = imagePath,
            timestamp = it.timestamp,
        ) to parts
    }
    // All rows and their parts go to the repository in a single call.
    repository.insertOrUpdate(chatId, isBookmarked, newMessages)
}
