/*
 * Bundles the conversation, the sampling settings, an API version and a model name into one
 * request body.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.gemini.network.model

import com.google.gson.annotations.SerializedName

data class GenerateContentRequest(
    val contents: List<Content>,
    @field:SerializedName("generationConfig") val generationConfig: GenerationConfig,
    @field:SerializedName("apiVersion") val apiVersion: String,
    val model: String
)
