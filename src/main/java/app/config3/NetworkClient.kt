/*
 * Holds a ConfigManager given at construction and adds no behaviour.
 */
package app.config3

import homework.helper.math.solver.answers.essay.writer.ai.lib.config.ConfigManager

class NetworkClient(
    val configManager: ConfigManager
) {
}
