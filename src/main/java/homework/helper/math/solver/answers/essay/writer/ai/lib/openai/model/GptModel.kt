/*
 * Pairs each supported model with the identifier sent to the server, and parses the shorter config
 * spelling back into a model.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.openai.model

/**
 * The OpenAI model a chat asks; [modelName] is the name sent to the server.
 */
enum class GptModel(val modelName: String) {
    GPT35_TURBO("gpt-3.5-turbo"),
    GPT4_TURBO("gpt-4-turbo"),
    GPT4O_MINI("gpt-4o-mini"),
    GPT4O("gpt-4o"),
    GPT4("gpt-4"),
    GPTO1_MINI("o1-mini"),
    GPTO1_PREVIEW("o1-preview"),
    GPTO3_MINI("o3-mini");

    /**
     * Matching lowercases first, so "GPT4oMini" becomes "gpt4omini" and gives GPT4O_MINI, while a
     * name like "claude" gives GPT4O. No config name reaches the o1 or o3 entries, so parseModel
     * never returns them.
     */
    companion object {
        /** Parses a Remote Config model name ("gpt4o", "gpt4omini" ...); unknown names give GPT4O. */
        fun parseModel(configName: String): GptModel = when (configName.lowercase()) {
            "gpt3.5turbo" -> GPT35_TURBO
            "gpt4turbo" -> GPT4_TURBO
            "gpt4omini" -> GPT4O_MINI
            "gpt4o" -> GPT4O
            "gpt4" -> GPT4
            else -> GPT4O
        }
    }
}
