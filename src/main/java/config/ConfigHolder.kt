package config

import homework.helper.math.solver.answers.essay.writer.ai.lib.config.ConfigKey
import homework.helper.math.solver.answers.essay.writer.ai.lib.config.ConfigManager
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.model.GptModel

/**
 * Carries a ConfigManager so it can be passed as a single dependency.
 */
class ConfigHolder(
    val configManager: ConfigManager
) {
    /** Whether the Remote Config switch [key] is on. */
    fun isEnabled(key: ConfigKey): Boolean = configManager.getBoolean(key)

    /** The chat model named by Remote Config AI_MODEL. */
    fun getAiModel(): GptModel = GptModel.parseModel(configManager.getString(ConfigKey.AI_MODEL))
}
