/*
 * Sends a chat's messages to a language model and returns the reply as a Message.BotMessage, with
 * failures kept in a Result. forModel picks one of two Client objects. Each client converts the
 * app's Message types into its backend's request form and wraps the answer back. regenerate is a
 * default method shared by both clients, so it always goes through the chosen client's send.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.ai.client

import android.net.Uri
import homework.helper.math.solver.answers.essay.writer.ai.lib.ai.client.message.Message
import homework.helper.math.solver.answers.essay.writer.ai.lib.gemini.network.api.GeminiApi
import homework.helper.math.solver.answers.essay.writer.ai.lib.gemini.network.model.Content
import homework.helper.math.solver.answers.essay.writer.ai.lib.gemini.network.model.FileData
import homework.helper.math.solver.answers.essay.writer.ai.lib.gemini.network.model.GenerateContentRequest
import homework.helper.math.solver.answers.essay.writer.ai.lib.gemini.network.model.GenerationConfig
import homework.helper.math.solver.answers.essay.writer.ai.lib.gemini.network.model.Part
import homework.helper.math.solver.answers.essay.writer.ai.lib.gemini.network.model.Role
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.client.OpenAiApiClient
import java.util.UUID
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.client.Message as OpenAiMessage

/**
 * The AI services behind the proxy server: Gemini models answer through its Gemini endpoint, every
 * other model through its OpenAI completions. Both take the chat's history, the new message last.
 */
class AiService(
    private val openAiClient: OpenAiApiClient,
    private val geminiApi: GeminiApi,
) {

    /**
     * The prefix test is case-sensitive: "gemini-pro" picks the Gemini client, while "Gemini-pro"
     * or "gpt4o" picks the OpenAI one.
     */
    fun forModel(model: String): Client = if (model.startsWith("gemini")) gemini else openAi

    interface Client {
        suspend fun send(model: String, history: List<Message>, temperature: Float, maxTokens: Int): Result<Message.BotMessage>

        /**
         * Asks again for the last user message of [history]; the answer it had ([botMessage]) stands
         * after it, the question is repeated, so the model answers anew.
         */
        suspend fun regenerate(
            model: String,
            history: List<Message>,
            botMessage: Message,
            temperature: Float,
            maxTokens: Int,
        ): Result<Message.BotMessage> {
            // Picks the last text or image user message: with [system S, user Q1, bot A1, user Q2]
            // it is Q2. An empty history, or one holding only bot and system messages, fails
            // without sending a request.
            val question = history.lastOrNull { it !is Message.BotMessage && it !is Message.SystemMessage }
                ?: return Result.failure(IllegalArgumentException("No user message to answer again"))
            // With history [S, Q] and answer A, the model gets [S, Q, A, Q].
            return send(model, history + botMessage + question, temperature, maxTokens)
        }
    }

    private val gemini = object : Client {
        // Temperature and token limit go into GenerationConfig; the API version and the model
        // travel in the request body.
        override suspend fun send(model: String, history: List<Message>, temperature: Float, maxTokens: Int) =
            geminiApi.generateContent(
                GenerateContentRequest(
                    history.map { it.toContent() },
                    GenerationConfig(temperature, maxTokens),
                    GEMINI_API_VERSION,
                    model,
                )
            ).mapCatching { result ->
                val candidate = result.candidates.first()
                // Inside mapCatching, an empty candidate list or an empty history (history.last())
                // becomes a failed Result instead of a throw. Only text parts are joined into the
                // reply. The id is a fresh UUID, the timestamp comes from the device clock, and
                // the message is marked finished.
                Message.BotMessage(
                    UUID.randomUUID().toString(),
                    history.last().chatId,
                    System.currentTimeMillis(),
                    candidate.content.parts.filterIsInstance<Part.Text>().joinToString("") { it.text },
                    true,
                    candidate.finishReason,
                )
            }
    }

    private val openAi = object : Client {
        override suspend fun send(model: String, history: List<Message>, temperature: Float, maxTokens: Int) =
            openAiClient.getCompletion(model, history.map { it.toOpenAiMessage() }, maxTokens).map {
                // The completion's id, chat id, timestamp and finish fields are copied over
                // unchanged.
                Message.BotMessage(it.id, it.chatId, it.timestamp, it.text, it.finished, it.finishReason)
            }
    }

    /**
     * Image messages carry their text plus a remote image part with its url and MIME type; system
     * messages keep a SYSTEM role.
     */
    private fun Message.toContent(): Content = when (this) {
        is Message.TextUserMessage -> Content(Role.USER, listOf(Part.Text(messageContent)))
        is Message.ImageUserMessage -> Content(
            Role.USER,
            listOf(Part.Text(messageContent), Part.RemoteImage(FileData(fileUrlData.url, fileUrlData.mimeType)))
        )
        is Message.BotMessage -> Content(Role.MODEL, listOf(Part.Text(messageContent)))
        is Message.SystemMessage -> Content(Role.SYSTEM, listOf(Part.Text(messageContent)))
    }

    /**
     * Here the image url is parsed into a Uri, and only bot messages keep their id and finish
     * fields.
     */
    private fun Message.toOpenAiMessage(): OpenAiMessage = when (this) {
        is Message.TextUserMessage -> OpenAiMessage.TextUserMessage(chatId, messageContent, timestamp)
        is Message.ImageUserMessage ->
            OpenAiMessage.ImageUserMessage(Uri.parse(fileUrlData.url), chatId, messageContent, timestamp)
        is Message.BotMessage ->
            OpenAiMessage.BotMessage(messageId, chatId, timestamp, messageContent, finished, finishReason)
        is Message.SystemMessage -> OpenAiMessage.SystemMessage(chatId, messageContent, timestamp)
    }

    private companion object {
        const val GEMINI_API_VERSION = "v1beta"
    }
}
