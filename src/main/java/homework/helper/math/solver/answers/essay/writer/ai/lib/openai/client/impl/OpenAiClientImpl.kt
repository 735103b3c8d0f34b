/*
 * Turns the app's message history into a completion request, sends it through
 * openAiApi.getCompletions, and converts the reply into a bot message. Each history entry is
 * mapped by its subtype to a role and a list of content parts, and image messages are read from
 * their URI and inlined as a base64 data URL. After a successful call, the reply is checked
 * against the token limit and the history's shared chat id. Any failure from the call or from
 * these checks comes back as a Result failure passed through toSolvoApiException.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.openai.client.impl

import chat.api.FileStorageManager
import encoding.Base64Encoder
import app.network.mapping.toSolvoApiException
import openai.result.toBotMessage
import provider.TimeProvider
import utils.readBytes
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.client.Message
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.client.OpenAiApiClient
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.network.model.Content
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.network.model.GetCompletionsRequest
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.network.model.ImageUrl
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.network.model.Message.Input as NetInputMessage
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.network.model.Role
import homework.helper.math.solver.answers.essay.writer.ai.lib.proxyserver.exceptions.SolvoApiException

internal class OpenAiClientImpl(
    private val openAiApi: FileStorageManager,
    private val currentTimeProvider: TimeProvider
) : OpenAiApiClient {

    /**
     * maxTokens is sent in the request and is also used afterwards to reject replies that report
     * more completion tokens than it allows.
     */
    override suspend fun getCompletion(
        model: String,
        messages: List<Message>,
        maxTokens: Int
    ): Result<Message.BotMessage> {
        return openAiApi
            .getCompletions(
                GetCompletionsRequest(
                    model,
                    messages.map { message ->
                        when (message) {
                            is Message.BotMessage ->
                                NetInputMessage(
                                    Role.ASSISTANT,
                                    listOf(
                                        Content.TextContent(
                                            message.text
                                        )
                                    )
                                )

                            is Message.TextUserMessage ->
                                NetInputMessage(
                                    Role.USER,
                                    listOf(
                                        Content.TextContent(
                                            message.text
                                        )
                                    )
                                )

                            is Message.ImageUserMessage -> {
                                val textContent = Content.TextContent(message.text)
                                // Reads the whole image into memory. This runs while the request
                                // is being built, before getCompletions and outside mapCatching,
                                // so a read error is thrown rather than returned as a failure.
                                val imageData = Base64Encoder.encode(message.imageUri.readBytes())
                                // The data URL always declares image/png, whatever format the
                                // bytes have.
                                val image = ImageUrl("data:image/png;base64,${imageData}")
                                NetInputMessage(
                                    Role.USER,
                                    listOf(
                                        textContent,
                                        Content.ImageContent(
                                            image
                                        )
                                    )
                                )
                            }

                            is Message.SystemMessage ->
                                NetInputMessage(
                                    Role.SYSTEM,
                                    listOf(
                                        Content.TextContent(
                                            message.text
                                        )
                                    )
                                )
                        }
                    },
                    maxTokens
                )
            )
            .mapCatching { response ->
                val chatId = getSharedChatId(messages)
                // When the response has no usage, no limit check runs. For example, with maxTokens
                // 500, a reply that reports 512 completion tokens throws here and the call fails.
                response.usage?.let { usage ->
                    if (usage.completionTokens > maxTokens) {
                        throw SolvoApiException.LimitTokenException(
                            "The number of tokens required to process your request has exceeded."
                        )
                    }
                }
                // Stamps the message with the time the reply is processed and tags it with the
                // history's shared chat id.
                response.toBotMessage(currentTimeProvider.currentTimeMillis(), chatId)
            }
            .let { result ->
                // Replace any failure with the mapped API exception
                result.exceptionOrNull()?.let { e -> Result.failure(e.toSolvoApiException()) } ?: result
            }
    }

    /**
     * Returns the first message's chat id after checking that every message has the same id; ids
     * a, a, b throw on the third. An empty list makes first() throw, and mapCatching turns that
     * into a failure.
     */
    private fun getSharedChatId(messages: List<Message>): String {
        val sharedChatId = messages.first().chatId

        for (message in messages) {
            if (message.chatId != sharedChatId) {
                throw SolvoApiException.OtherException("Sending messages history from different chats")
            }
        }

        return sharedChatId
    }

}
