/*
 * Models chat messages as a sealed type sharing a role: Input holds a content list, while Output
 * holds plain text.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.openai.network.model

internal sealed interface Message {
  val role: Role

  data class Input(
    override val role: Role,
    val content: List<Content>
  ) : Message

  /**
   * The refusal field defaults to null, so callers may omit it.
   */
  data class Output(
    override val role: Role,
    val content: String,
    val refusal: String? = null
  ) : Message
}
