/*
 * Sends chat requests to the AI service and keeps the running message list that gives each request
 * its context. Both request kinds go through processChatRequest, which tries the request's model
 * and then its fallback. getAnswer changes the history only after a successful answer.
 * getRegenerationAnswer trims the history before it sends, then folds the new reply into the old
 * bot message as an extra page.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.domain.impl

import chatmodel.ChatAnswer
import chatmodel.ChatRequest
import chatmodel.RegenerationRequest
import chatrequest.AnswerRequest
import homework.helper.math.solver.answers.essay.writer.ai.lib.ai.client.AiService
import homework.helper.math.solver.answers.essay.writer.ai.lib.ai.client.message.Message
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogTopic
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.logd
import homework.helper.math.solver.answers.essay.writer.ai.lib.proxyserver.exceptions.SolvoApiException

/**
 * One chat's requests to the AI service. It keeps the chat's history (the messages sent and the
 * answers kept), so each request goes with what came before it.
 */
class ChatRequestsInteractorImpl(
    val service: AiService,
) {
    /**
     * Lives as long as this instance. Apart from the two request methods, it changes only through
     * replaceMessages; the view model calls that with an empty list to start a new chat.
     */
    val history = History()

    class History {
        // Anyone can read it, but it is set only through replaceMessages, which swaps the whole
        // list at once.
        var messages: List<Message> = emptyList()
            private set

        fun replaceMessages(messages: List<Message>) {
            this.messages = messages
        }
    }

    /** Answers a new user message; the message and its answer join the history. */
    suspend fun getAnswer(request: ChatRequest): Result<ChatAnswer> {
        // Built before the call but stored only on success, so a failed question is not kept and a
        // retry sends the same context again.
        val messages = history.messages + request.message
        return processChatRequest(request, false) { model ->
            service.forModel(model).send(model, messages, TEMPERATURE, MAX_TOKENS)
        }.onSuccess { history.replaceMessages(messages + it.message) }
    }

    /**
     * Asks for another answer in place of a bot message: the history is cut after that message, and
     * the new answer is kept as one more page of it.
     */
    suspend fun getRegenerationAnswer(request: RegenerationRequest): Result<ChatAnswer> {
        // Example: with history [u1, b1, u2, b2] and botMessageId b1, botIndex is 1. The history
        // becomes [u1, b1], so the later turns are gone before the request is sent, even if the
        // request then fails.
        val botIndex = history.messages.indexOfFirst { it.id == request.botMessageId }
        if (botIndex != -1) history.replaceMessages(history.messages.take(botIndex + 1))
        val messages = history.messages
        val userIndex = messages.indexOfFirst { it.id == request.userMessageId }
        // If the user message is not in the trimmed list, for example because it came after the
        // bot message, the call fails without contacting the service.
        if (userIndex == -1) return Result.failure(IllegalArgumentException("User message not found"))
        // When botIndex is -1, getOrNull yields null, so an unknown bot id also fails here. A
        // message at that index that is not a BotMessage fails the cast the same way.
        val botMessage = messages.getOrNull(botIndex) as? Message.BotMessage
            ?: return Result.failure(IllegalArgumentException("Bot message not found"))
        // The service gets the messages up to and including the user message, and the old bot
        // message as a separate argument.
        return processChatRequest(request, false) { model ->
            service.forModel(model).regenerate(model, messages.take(userIndex + 1), botMessage, TEMPERATURE, MAX_TOKENS)
        }.onSuccess {
            // The old bot message is the last element of the trimmed list, so dropLast(1) removes
            // it. A copy with the new content added to regenerateMessages takes its place, and its
            // id, content and timestamp stay those of the first answer.
            history.replaceMessages(
                messages.dropLast(1) + Message.BotMessage(
                    botMessage.messageId, botMessage.chatId, botMessage.timestamp, botMessage.messageContent,
                    botMessage.regenerateMessages + it.message.messageContent, botMessage.finished, botMessage.finishReason,
                )
            )
        }
    }

    /**
     * Sends the request with its model; when that fails, once more with the fallback model, and when
     * that fails too the answer is [SolvoApiException.AiServiceUnavailableException].
     */
    suspend fun processChatRequest(
        request: AnswerRequest,
        useFallback: Boolean,
        send: suspend (model: String) -> Result<Message.BotMessage>,
    ): Result<ChatAnswer> {
        // useFallback is false on the first call and true on the single recursive one, so at most
        // two sends happen.
        val model = if (useFallback) request.fallbackModel else request.model
        val result = send(model)
        // The non-local return leaves processChatRequest carrying the model that actually
        // answered, which can be the fallback.
        result.onSuccess { return Result.success(ChatAnswer(model, it)) }
        logd(LogTopic.NONE) { "$model failed: ${result.exceptionOrNull()}" }
        // Example: the primary model fails, so this recurses with useFallback true. If the
        // fallback fails too, both original errors are replaced by one
        // AiServiceUnavailableException, and only the log lines keep them.
        return if (!useFallback) {
            processChatRequest(request, true, send)
        } else {
            Result.failure(
                SolvoApiException.AiServiceUnavailableException("Both primary and fallback models are unavailable")
            )
        }
    }

    /**
     * Each Message subtype has its own messageId property, so this when reads it per type. The
     * when has no else branch, so a new subtype must be listed here before the code compiles.
     */
    private val Message.id: String
        get() = when (this) {
            is Message.TextUserMessage -> messageId
            is Message.ImageUserMessage -> messageId
            is Message.BotMessage -> messageId
            is Message.SystemMessage -> messageId
        }

    /**
     * The same sampling settings are sent with every answer and every regeneration.
     */
    private companion object {
        const val TEMPERATURE = 0.7f
        const val MAX_TOKENS = 2000
    }
}
