/*
 * Topics a log line can be tagged with; only ALL and NONE are declared.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.logger

/** Topic a log line belongs to; a logger created for ALL writes every topic. */
enum class LogTopic {
    ALL,
    NONE,
}
