/*
 * Wraps one JsonMeta under the key meta; the companion supplies JsonMetaItemSerializer.
 */
package app.config.json

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class JsonMetaItem(
    val meta: JsonMeta,
) {
    companion object {
        fun serializer(): KSerializer<JsonMetaItem> = JsonMetaItemSerializer
    }
}
