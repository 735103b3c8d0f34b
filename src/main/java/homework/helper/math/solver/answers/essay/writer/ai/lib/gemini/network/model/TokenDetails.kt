package homework.helper.math.solver.answers.essay.writer.ai.lib.gemini.network.model

import json.JsonKey

/**
 * Token count for one modality; JsonKey gives each property's JSON field name.
 */
data class TokenDetails(
    @field:JsonKey("modality") val modality: String,
    @field:JsonKey("tokenCount") val tokenCount: Int,
)
