/*
 * Log severities ordered by declaration, from ALL up to ERROR, which is the order a threshold
 * compares against.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.logger

/** Log levels, lowest first: a logger set to a level writes that level and the ones above it. */
enum class LogLevel {
    ALL,
    DEBUG,
    INFO,
    WARNING,
    ERROR,
}
