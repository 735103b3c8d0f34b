package promptprocessing

import app.chat.message.ChatRequest
import app.chat.message.PromptAnswer
import app.chat.message.TextUserMessage
import app.prompts.tree.Prompt
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.client.Message

/**
 * Builds the user message sent for a chat request: the prompt's text with its placeholder filled
 * by the user's question, or by the answers to the prompt's questions.
 */
class PromptProcessor {

    fun createPrompt(prompt: Prompt?, question: ChatRequest): Message.TextUserMessage {
        val last = question.messages.lastOrNull()
        val input = when (last) {
            is TextUserMessage -> last.text
            is PromptAnswer -> last.answers.joinToString("\n")
            else -> ""
        }
        val template = prompt?.text ?: PLACEHOLDER
        val text = if (template.contains(PLACEHOLDER)) template.replace(PLACEHOLDER, input) else "$template\n$input"
        return Message.TextUserMessage(
            chatId = last?.chatId.orEmpty(),
            text = text,
            timestamp = last?.timestamp ?: System.currentTimeMillis(),
        )
    }

    private companion object {
        const val PLACEHOLDER = "{placeholder1}"
    }
}
