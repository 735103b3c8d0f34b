/*
 * The constants stay lower-case because their names are the transmitted strings, so renaming one
 * changes the request.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.openai.model

/**
 * How long a reasoning model thinks before it answers; the constant's name is the value sent as
 * "reasoning_effort".
 */
enum class ReasoningEffort {
    low,
    medium,
    high
}
