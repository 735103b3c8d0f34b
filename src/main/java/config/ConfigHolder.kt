package config

import homework.helper.math.solver.answers.essay.writer.ai.lib.config.ConfigManager

/**
 * Carries a ConfigManager so it can be passed as a single dependency.
 */
class ConfigHolder(
    val configManager: ConfigManager
)
