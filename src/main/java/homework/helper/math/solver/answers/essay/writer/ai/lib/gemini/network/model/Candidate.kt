/*
 * One generated answer from a response: its message content, why generation stopped, and an
 * optional average log-probability.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.gemini.network.model

import com.google.gson.annotations.SerializedName

data class Candidate(
    @field:SerializedName("content")
    val content: Content,

    @field:SerializedName("finishReason")
    val finishReason: String,

    @field:SerializedName("avgLogprobs")
    val avgLogprobs: Double? = null
)
