/*
 * Holds one streamed completion chunk; unlike CompletionResult, it carries no usage field.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.openai.network.model

internal data class CompletionsStreamedResult(
    val id: String,
    val created: Long,
    val model: String,
    val choices: List<ChoiceStreamed>
)
