/*
 * Names the log destinations; console is the only one declared.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.logger

/** Where log lines go. */
enum class LogOutput {
    CONSOLE,
}
