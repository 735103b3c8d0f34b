/*
 * Holds a ConfigManager in a read-only property and adds no behavior.
 */
package app.config

import homework.helper.math.solver.answers.essay.writer.ai.lib.config.ConfigManager

class ConfigHolder(val configManager: ConfigManager)
