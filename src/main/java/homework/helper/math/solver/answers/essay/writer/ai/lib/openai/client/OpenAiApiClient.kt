/*
 * A single suspending call: the whole message history goes in, and one bot message or a failure
 * comes out through Result.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.openai.client

/**
 * The AI completion client: sends a chat's messages to the completion endpoint and returns the
 * bot's answer, or the mapped failure.
 */
interface OpenAiApiClient {
    suspend fun getCompletion(
        model: String,
        messages: List<Message>,
        maxTokens: Int
    ): Result<Message.BotMessage>
}
