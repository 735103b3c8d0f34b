/*
 * Gson-mapped token count for one modality, read from the modality and tokenCount JSON keys.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.gemini.network.model

import com.google.gson.annotations.SerializedName as JsonKey

data class TokenDetails(
    @field:JsonKey("modality") val modality: String,
    @field:JsonKey("tokenCount") val tokenCount: Int,
)
