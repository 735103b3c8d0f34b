/*
 * Holds token counts for a completion's prompt, its reply, and the total.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.openai.network.model

internal data class Usage(
  val promptTokens: Int,
  val completionTokens: Int,
  val totalTokens: Int
)
