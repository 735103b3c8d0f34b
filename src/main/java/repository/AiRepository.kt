/*
 * Builds one user message from a prompt template and its arguments. It sends that message as a
 * fresh single-message chat to the AI service, using the model that config names, and returns the
 * reply text or null.
 */
package repository

import homework.helper.math.solver.answers.essay.writer.ai.lib.ai.client.AiService
import homework.helper.math.solver.answers.essay.writer.ai.lib.ai.client.message.Message
import homework.helper.math.solver.answers.essay.writer.ai.lib.config.ConfigKey
import homework.helper.math.solver.answers.essay.writer.ai.lib.config.ConfigManager
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.model.GptModel
import homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.model.Prompt
import java.util.UUID

/** Answers a prompt through the AI service, with the model the config names. */
class AiRepository(
    private val aiService: AiService,
    private val configManager: ConfigManager,
) {

    /**
     * Fills the prompt's placeholders ({placeholder1}, {placeholder2} ...) with [args] in order and
     * returns the AI's answer, or null when the request fails.
     */
    suspend fun fetchAnswer(prompt: Prompt, args: Array<String>): String? {
        var text = prompt.text
        // Placeholders are 1-based: args ["x", "y"] turn "{placeholder1}+{placeholder2}" into
        // "x+y". Each replace covers every occurrence. Extra args and unmatched placeholders leave
        // the text as it is.
        args.forEachIndexed { index, arg -> text = text.replace("{placeholder${index + 1}}", arg) }
        val model = GptModel.parseModel(configManager.getString(ConfigKey.AI_MODEL)).modelName
        // Every call gets a new random chat id and sends only this one message, so no earlier
        // exchange is included.
        val chatId = UUID.randomUUID().toString()
        val message = Message.TextUserMessage(System.currentTimeMillis(), chatId, UUID.randomUUID().toString(), text)
        // Temperature 1 and a 1000-token cap are fixed. A failed send becomes null through
        // getOrNull.
        return aiService.forModel(model).send(model, listOf(message), TEMPERATURE, MAX_TOKENS)
            .getOrNull()
            ?.let { it.messageContent }
    }

    private companion object {
        const val TEMPERATURE = 1f
        const val MAX_TOKENS = 1000
    }
}
