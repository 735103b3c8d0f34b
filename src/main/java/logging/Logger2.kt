/*
 * The message lambda runs only when Logger lets the level and topic through, so its side effects
 * are skipped otherwise.
 */
package logging

import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogTopic

/** Log calls that carry no message text: each writes an empty line at its level and topic through [Logger]. */
object Logger2 {
    fun log(level: LogLevel, topic: LogTopic, message: () -> Unit) = Logger.log(level, topic) { message(); "" }
}
