/*
 * Holds a meta record: required uuid and events map, optional URLs and filters, and three flags
 * defaulting to false.
 */
package app.config.json

import kotlinx.serialization.Serializable

@Serializable(with = JsonMetaSerializer::class)
internal data class JsonMeta(
    val uuid: String,
    val events: Map<String, String>,
    val urls: List<String>? = null,
    val filters: List<JsonFilter>? = null,
    val ignore: Boolean = false,
    val randomize: Boolean = false,
    val fixurl: Boolean = false,
)
