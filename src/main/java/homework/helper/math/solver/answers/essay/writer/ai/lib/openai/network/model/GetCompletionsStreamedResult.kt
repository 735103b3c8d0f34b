/*
 * Holds one streamed completion chunk; unlike the full result, it has no usage field.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.openai.network.model

internal data class GetCompletionsStreamedResult(
  val id: String,
  val created: Long,
  val model: String,
  val choices: List<ChoiceStreamed>
)
