/*
 * Rebuilds one chat's display items from stored data. It loads the chat record, looks up its
 * prompt, then maps each stored message to a chat item by message type, sender and content type.
 * The prompt's color is copied onto user-side items, and null message content becomes an empty
 * string. A missing chat or prompt gives an empty list rather than an error.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl

import homework.helper.math.solver.answers.essay.writer.ai.lib.database.entity.ContentType
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.entity.MessageType
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.entity.Sender
import kotlinx.coroutines.CoroutineScope
import chat.messages.BotMathExpressionMessageItem
import chat.messages.BotMessageItem
import chat.messages.ChatItem
import chat.messages.GreetItem
import chat.messages.ImageUserMessageItem
import chat.messages.MathExpressionMessageItem
import chat.messages.PromptAnswerItem
import chat.messages.PromptQuestionItem
import chat.messages.UserMessageItem

internal suspend fun CoroutineScope.getChatHistoryBlock(
    interactor: ChatHistoryInteractorImpl,
    chatId: String
): List<ChatItem> {
    // An unknown chat id returns an empty list, so callers cannot tell a missing chat from one
    // with no messages.
    val chatEntity = interactor.repository.getChatById(chatId)
        ?: return emptyList()
    // The prompt is required even though bot items never use its color; if it cannot be found, the
    // whole history is dropped.
    val prompt = interactor.promptsManager.getPrompt(chatEntity.promptId)
        ?: return emptyList()
    // Messages are fetched by the stored chat's id and kept in the order the repository returns
    // them.
    return interactor.repository.getMessagesByChatId(chatEntity.chatId).map {
        // Any message type not listed, including TYPING, which insertOrUpdateChatBlock can store,
        // reaches the final branch and throws IllegalStateException, ending the whole load.
        when (it.messageType) {
            MessageType.GREETING -> GreetItem(
                chatId = it.chatId,
                content = it.content.orEmpty(),
                timestamp = it.timestamp
            )

            // In the question phase, a user row becomes PromptAnswerItem and a bot row becomes
            // PromptQuestionItem, which is the reverse of the mapping in insertOrUpdateChatBlock.
            MessageType.QUESTION -> when (it.sender) {
                Sender.USER -> PromptAnswerItem(
                    chatId = it.chatId,
                    timestamp = it.timestamp,
                    content = it.content.orEmpty(),
                    hexColor = prompt.color
                )

                Sender.BOT -> PromptQuestionItem(
                    chatId = it.chatId,
                    timestamp = it.timestamp,
                    content = it.content.orEmpty()
                )
            }

            // A request with a content type other than LATEX or IMAGE falls back to plain user
            // text, and hasError is always restored as false.
            MessageType.REQUEST -> when (it.contentType) {
                ContentType.LATEX -> MathExpressionMessageItem(
                    chatId = it.chatId,
                    timestamp = it.timestamp,
                    content = it.content.orEmpty(),
                    hexColor = prompt.color,
                    hasError = false
                )

                ContentType.IMAGE -> ImageUserMessageItem(
                    chatId = it.chatId,
                    timestamp = it.timestamp,
                    content = it.content.orEmpty(),
                    hexColor = prompt.color,
                    hasError = false
                )

                else -> UserMessageItem(
                    chatId = it.chatId,
                    timestamp = it.timestamp,
                    content = it.content.orEmpty(),
                    hexColor = prompt.color,
                    hasError = false
                )
            }

            // LATEX_RESULT is read back as a math item as well, although insertOrUpdateChatBlock
            // writes bot math only as LATEX.
            MessageType.RESPONSE -> when (it.contentType) {
                ContentType.LATEX, ContentType.LATEX_RESULT -> BotMathExpressionMessageItem(
                    chatId = it.chatId,
                    content = it.content.orEmpty(),
                    timestamp = it.timestamp
                )

                else -> BotMessageItem(
                    chatId = it.chatId,
                    content = it.content.orEmpty(),
                    timestamp = it.timestamp
                )
            }

            else -> error("Unknown message type: ${it.messageType}")
        }
    }
}
