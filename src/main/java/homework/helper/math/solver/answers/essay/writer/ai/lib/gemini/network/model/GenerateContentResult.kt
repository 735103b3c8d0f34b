/*
 * Parsed response: the candidate answers, token usage data and the version of the model that
 * replied.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.gemini.network.model

import com.google.gson.annotations.SerializedName

data class GenerateContentResult(

    @field:SerializedName("candidates")
    val candidates: List<Candidate>,

    @field:SerializedName("usageMetadata")
    val usageMetadata: UsageMetadata,
    @field:SerializedName("modelVersion")
    val modelVersion: String
)
