/*
 * Sampling settings sent with a request: a temperature and a cap on output tokens.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.gemini.network.model

import com.google.gson.annotations.SerializedName

data class GenerationConfig(
    val temperature: Float,
    @field:SerializedName("maxOutputTokens") val maxOutputTokens: Int
)
