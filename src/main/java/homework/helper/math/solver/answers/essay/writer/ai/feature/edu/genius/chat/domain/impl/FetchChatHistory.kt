/*
 * Rebuilds a chat's saved messages as UI chat messages. fetchChatHistory looks up the chat and the
 * prompt request for its label. It then maps each stored message, with its parts, through
 * toChatMessage, which picks a ChatMessage subtype by stored type and then by content type or
 * sender. One photoResult serves every message in the call: its prompt goes into each user
 * message, and its language decides whether bot answers allow feedback.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.domain.impl

import B8.AnswerPager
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
import Ec.PhotoResult
import Nf.KeyboardUtils
import ab.ActionsPart
import ab.ChartPart
import ab.CollapsiblePart
import ab.StreamingPart
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.entity.MessageContentType
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.entity.MessageType
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.entity.Sender
import rb.MessageWithParts

internal suspend fun ChatHistoryInteractorImpl.fetchChatHistory(chatId: String): List<ChatMessage> {
    // A missing chat and a label with no prompt request both give an empty list rather than an
    // error.
    val chat = repository.getChatById(chatId) ?: return emptyList()
    val promptRequest = promptManager.getPromptRequest(chat.label) ?: return emptyList()
    // There is one ChatMessage per stored message, in the order getMessagesWithParts returns them;
    // an unsupported type or content type throws out of the whole fetch.
    return repository.getMessagesWithParts(chat.chatId).map {
        it.toChatMessage(promptRequest.photoResult)
    }
}

/**
 * Null text or image path becomes an empty string in every branch, so built messages never hold
 * null for them.
 */
private fun MessageWithParts.toChatMessage(promptMetadata: PhotoResult): ChatMessage {
    val message = message
    return when (message.type) {
        MessageType.GREETING -> GreetingMessage(
            chatId = message.chatId,
            id = message.id,
            timestamp = message.timestamp,
            text = message.text ?: ""
        )

        MessageType.REQUEST -> {
            when (message.contentType) {
                MessageContentType.TEXT -> UserTextMessage(
                    chatId = message.chatId,
                    id = message.id,
                    timestamp = message.timestamp,
                    text = message.text ?: "",
                    prompt = promptMetadata.prompt
                )

                MessageContentType.LATEX -> UserLatexMessage(
                    chatId = message.chatId,
                    id = message.id,
                    timestamp = message.timestamp,
                    text = message.text ?: "",
                    prompt = promptMetadata.prompt
                )

                // IMAGE and MIXED requests both become UserMixedMessage; on save, empty text turns
                // it back into IMAGE and any text into MIXED, so the type survives a round trip.
                MessageContentType.IMAGE, MessageContentType.MIXED -> UserMixedMessage(
                    chatId = message.chatId,
                    id = message.id,
                    timestamp = message.timestamp,
                    imagePath = message.imagePath ?: "",
                    text = message.text ?: "",
                    prompt = promptMetadata.prompt
                )

                else -> throw IllegalArgumentException("Unknown content type: ${message.contentType}")
            }
        }

        MessageType.QUESTION -> {
            when (message.sender) {
                Sender.BOT -> BotQuestionMessage(
                    chatId = message.chatId,
                    id = message.id,
                    timestamp = message.timestamp,
                    text = message.text ?: "",
                )

                Sender.USER -> {
                    // User questions split on content type alone: IMAGE or MIXED gives
                    // UserImageMessage with its path, and anything else gives UserQuestionMessage,
                    // with no throw for other types.
                    if (message.contentType == MessageContentType.IMAGE || message.contentType == MessageContentType.MIXED)
                        UserImageMessage(
                            chatId = message.chatId,
                            id = message.id,
                            timestamp = message.timestamp,
                            imagePath = message.imagePath ?: "",
                            text = message.text ?: "",
                            prompt = promptMetadata.prompt
                        )
                    else
                        UserQuestionMessage(
                            chatId = message.chatId,
                            id = message.id,
                            timestamp = message.timestamp,
                            text = message.text ?: "",
                            prompt = promptMetadata.prompt
                        )
                }
            }
        }

        MessageType.RESPONSE -> {
            // Fresh UI part instances are built for each answer; this local list shadows the
            // stored parts of MessageWithParts, which is why the pager below reads this.parts.
            val parts = listOf(
                StreamingPart(),
                CollapsiblePart(),
                ChartPart(),
                ActionsPart()
            )
            // Like and dislike are enabled or disabled together by this one result.
            val feedbackEnabled = KeyboardUtils.isKeyboardVisible(promptMetadata.language)
            BotAnswer(
                likeEnabled = feedbackEnabled,
                dislikeEnabled = feedbackEnabled,
                chatId = message.chatId,
                id = message.id,
                timestamp = message.timestamp,
                // First page is the message text, the following pages are the stored message parts
                pager = AnswerPager(mutableListOf<String>().also { it.add(message.text.orEmpty()) }
                    .also {
                        // Example: text "a" with stored parts "b" and "c" gives pages [a, b, c],
                        // matching how insertOrUpdateChat saved page 0 as text and the later pages
                        // as parts.
                        it.addAll(this.parts.map { part -> part.text })
                    }),
                parts = parts
            )
        }

        MessageType.LIMIT -> LimitMessage(
            chatId = message.chatId,
            id = message.id,
            timestamp = message.timestamp,
            text = message.text ?: ""
        )

        else -> throw IllegalArgumentException("Unknown message type: ${message.type}")
    }
}
