/*
 * Holds a ConfigManager and implements CreateTaskInputArgUseCase without adding any members.
 */
package app.config.impl

import homework.helper.math.solver.answers.essay.writer.ai.lib.config.ConfigManager

class AiModelConfigSource(private val configManager: ConfigManager): CreateTaskInputArgUseCase {
}
