package homework.helper.math.solver.answers.essay.writer.ai.lib.openai.network.model

import com.google.gson.annotations.SerializedName

/**
 * maxTokens is serialized under the wire name max_tokens through the SerializedName annotation.
 */
internal data class CompletionRequest(
    val model: String,
    val messages: List<Message.Input>,
    @SerializedName("max_tokens") val maxTokens: Int
)
