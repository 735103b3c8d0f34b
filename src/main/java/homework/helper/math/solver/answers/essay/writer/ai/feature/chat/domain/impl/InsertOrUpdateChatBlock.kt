/*
 * Converts a list of chat items into message entities and hands them all to the repository in one
 * call keyed by session. Each item's concrete type fixes its message type, sender and content
 * type. Its text is taken through whichever content-bearing type it implements. The isUpdate flag
 * is only passed through, and the repository decides what it changes.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl

import chat.entity.MessageEntity
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.entity.ContentType
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.entity.MessageType
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.entity.Sender
import kotlinx.coroutines.CoroutineScope
import chat.messages.BotMathExpressionMessageItem
import chat.messages.BotMessageItem
import chat.messages.ChatItem
import chat.messages.ChatMessage
import chat.messages.ContentItem
import chat.messages.GreetItem
import chat.messages.ImageUserMessageItem
import chat.messages.MathExpressionMessageItem
import chat.messages.PromptAnswerItem
import chat.messages.PromptQuestionItem
import chat.messages.TypingItem
import chat.messages.UserMessageItem

internal suspend fun CoroutineScope.insertOrUpdateChatBlock(
    messages: List<ChatItem>,
    interactor: ChatHistoryInteractorImpl,
    sessionId: Int,
    isUpdate: Boolean
) {
    // This when has no else branch, so it compiles only because the listed cases cover every
    // ChatItem subtype; a new subtype must be added here.
    val entityList = messages.map { message ->
        val (messageType, sender, contentType) = when (message) {
            is GreetItem -> {
                Triple(MessageType.GREETING, Sender.BOT, ContentType.TEXT)
            }

            is PromptQuestionItem -> {
                Triple(MessageType.QUESTION, Sender.BOT, ContentType.TEXT)
            }

            is PromptAnswerItem -> {
                Triple(MessageType.QUESTION, Sender.USER, ContentType.TEXT)
            }

            is BotMessageItem -> {
                Triple(MessageType.RESPONSE, Sender.BOT, ContentType.TEXT)
            }

            is BotMathExpressionMessageItem -> {
                Triple(MessageType.RESPONSE, Sender.BOT, ContentType.LATEX)
            }

            is UserMessageItem -> {
                Triple(MessageType.REQUEST, Sender.USER, ContentType.TEXT)
            }

            is MathExpressionMessageItem -> {
                Triple(MessageType.REQUEST, Sender.USER, ContentType.LATEX)
            }

            is ImageUserMessageItem -> {
                Triple(MessageType.REQUEST, Sender.USER, ContentType.IMAGE)
            }

            is TypingItem -> {
                // Typing indicators are stored as bot TYPING rows. Their content comes from the
                // later when and falls back to an empty string if the item is none of the three
                // content-bearing types.
                Triple(MessageType.TYPING, Sender.BOT, ContentType.TEXT)
            }
        }
        // Content is checked as ChatMessage first, then ContentItem, then GreetItem; an item
        // matching none stores an empty string. The item's chatId and timestamp are copied
        // unchanged.
        MessageEntity(
            chatId = message.chatId,
            sender = sender,
            messageType = messageType,
            contentType = contentType,
            content = when (message) {
                is ChatMessage -> message.content
                is ContentItem -> message.content
                is GreetItem -> message.content
                else -> ""
            },
            timestamp = message.timestamp
        )
    }
    // All entities go to the repository in a single call, even when the list is empty.
    interactor.repository.insertOrUpdate(
        sessionId = sessionId,
        isUpdate = isUpdate,
        entityList = entityList
    )
}
