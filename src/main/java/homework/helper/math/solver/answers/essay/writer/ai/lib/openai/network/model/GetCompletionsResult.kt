/*
 * Holds a full completion response: id, creation time, model, choices, and nullable usage.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.openai.network.model

internal data class GetCompletionsResult(
  val id: String,
  val created: Long,
  val model: String,
  val choices: List<Choice>,
  val usage: Usage?
)
