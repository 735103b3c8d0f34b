/*
 * Turns the last message of a chat request into the outgoing OpenAI message; earlier messages are
 * ignored. An empty request yields a text message with an empty chat id and the current time.
 */
package promptprocessing

import app.chat.message.ChatRequest
import app.chat.message.ImageUserMessage
import app.chat.message.PromptAnswer
import app.chat.message.TextUserMessage
import app.prompts.tree.Prompt
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.client.Message

/**
 * Builds the user message sent for a chat request: the prompt's text with its placeholder filled
 * by the user's question, or by the answers to the prompt's questions. A photo (the scan chat's task)
 * goes with that text as one image message.
 */
class PromptProcessor {

    fun createPrompt(prompt: Prompt?, question: ChatRequest): Message {
        val last = question.messages.lastOrNull()
        val input = when (last) {
            is TextUserMessage -> last.text
            is PromptAnswer -> last.answers.joinToString("\n")
            is ImageUserMessage -> last.text
            else -> ""
        }
        val template = prompt?.text ?: PLACEHOLDER
        // Without the placeholder, the input is appended on a new line. With no prompt, the
        // template is the placeholder alone, so the text is just the input. For example, "Solve:
        // {placeholder1}" with "2+2" gives "Solve: 2+2".
        val text = if (template.contains(PLACEHOLDER)) template.replace(PLACEHOLDER, input) else "$template\n$input"
        if (last is ImageUserMessage) return Message.ImageUserMessage(last.imageUri, last.chatId, text, last.timestamp)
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
