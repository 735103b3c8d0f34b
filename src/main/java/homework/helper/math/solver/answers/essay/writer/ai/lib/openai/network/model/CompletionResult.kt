/*
 * Holds one finished completion reply; its usage field is nullable and may be missing.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.openai.network.model

internal data class CompletionResult(
    val id: String,
    val created: Long,
    val model: String,
    val choices: List<Choice>,
    val usage: Usage?
)
