/*
 * Declares the suspend entry point that turns a chat request into a bot message and wraps any
 * failure in Result.
 */
package completion

import app.chat.message.ChatRequest
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.client.Message

/**
 * Gets the AI answer to a chat request (GetCompletionUseCaseImpl); a failure comes back as a failed
 * Result.
 */
interface ChatSettingsProvider {
    suspend operator fun invoke(question: ChatRequest): Result<Message.BotMessage>
}
