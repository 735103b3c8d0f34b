/*
 * Gson-mapped token usage for a prompt and its candidates: prompt, candidate and total counts,
 * with each side also broken down per modality as TokenDetails lists.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.gemini.network.model

import com.google.gson.annotations.SerializedName as JsonKey

data class UsageMetadata(
    @field:JsonKey("promptTokenCount") val promptTokenCount: Int,
    @field:JsonKey("candidatesTokenCount") val candidatesTokenCount: Int,
    @field:JsonKey("totalTokenCount") val totalTokenCount: Int,
    @field:JsonKey("promptTokensDetails") val promptTokensDetails: List<TokenDetails>,
    @field:JsonKey("candidatesTokensDetails") val candidatesTokensDetails: List<TokenDetails>,
)
