package homework.helper.math.solver.answers.essay.writer.ai.lib.openai.network.model

import J5.c_2

/**
 * maxTokens is serialized under the wire name max_tokens through the c_2 annotation.
 */
data class CompletionRequest(
    val model: String,
    val messages: List<MessageComponent.Input>,
    @c_2("max_tokens") val maxTokens: Int
)
