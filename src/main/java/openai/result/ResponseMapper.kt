/*
 * Builds a bot message from the first choice of a completions result. The flag after the content
 * is false only when the finish reason equals "length", and a null reason becomes "", which leaves
 * the flag true.
 */
package openai.result

import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.client.Message
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.network.model.GetCompletionsResult

/**
 * Map [GetCompletionsResult] to [Message.BotMessage]
 */
internal fun GetCompletionsResult.toBotMessage(
    timestamp: Long,
    chatId: String
): Message.BotMessage {
    // first() throws NoSuchElementException when choices is empty.
    return choices.first().let { completionChoice ->
        val finishReason: String = completionChoice.finishReason ?: ""
        Message.BotMessage(
            this.id,
            chatId,
            timestamp,
            completionChoice.message.content,
            finishReason != "length",
            finishReason
        )
    }
}
