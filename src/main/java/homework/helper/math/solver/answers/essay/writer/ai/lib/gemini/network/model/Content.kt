/*
 * Holds one message: who sent it and its ordered parts.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.gemini.network.model

data class Content(
    val role: Role,
    val parts: List<Part>
)
