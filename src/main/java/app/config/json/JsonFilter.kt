/*
 * Holds one filter entry: required region lists and URLs plus optional detection and exclusion
 * fields, read and written by JsonFilterSerializer, which the companion also returns.
 */
package app.config.json

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = JsonFilterSerializer::class)
internal data class JsonFilter(
    val regionsType: List<String>,
    val regions: List<String>,
    val regionsDetection: List<String>? = null,
    val regionsDetectionType: String? = null,
    val exceptRegions: List<String>? = null,
    val additionalConditions: String? = null,
    val urls: List<String>,
) {
    companion object {
        fun serializer(): KSerializer<JsonFilter> = JsonFilterSerializer
    }
}
