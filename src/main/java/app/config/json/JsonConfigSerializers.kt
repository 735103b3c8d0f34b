/*
 * kotlinx.serialization serializers for config JSON, each built from a read lambda that takes
 * fields from a JsonObject and a write lambda that rebuilds an object with the same keys, so
 * decoding what was encoded gives back the same value. JsonMetaItemSerializer nests
 * JsonMetaSerializer under meta, and JsonLocationApiSerializers holds one serializer for each
 * location service.
 */
package app.config.json

import app.serialization.JsonObjectSerializer
import app.serialization.field
import app.serialization.string
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.buildJsonObject

/** A config entry: its one field meta, read by JsonMetaSerializer. */
internal object JsonMetaItemSerializer : JsonObjectSerializer<JsonMetaItem>(
    "com.sollebex.lib.core.config.data.entities.JsonMetaItem",
    read = { o -> JsonMetaItem(decodeFromJsonElement(JsonMetaSerializer, o.field("meta"))) },
    write = { value -> buildJsonObject { put("meta", encodeToJsonElement(JsonMetaSerializer, value.meta)) } },
)

/** The answers of the three IP location look-ups, each in its service's format; every field is required. */
internal object JsonLocationApiSerializers {
    // Every field, latitude and longitude included, is read and written as a string.
    val iosApp = JsonObjectSerializer<JsonLocationApiIosApp>(
        "com.sollebex.lib.core.config.data.entities.JsonLocationApiIosApp",
        read = { o ->
            JsonLocationApiIosApp(
                o.string("status"), o.string("country"), o.string("countryCode"), o.string("regionName"),
                o.string("city"), o.string("latitude"), o.string("longitude"), o.string("query"),
            )
        },
        write = { v ->
            buildJsonObject {
                // These keys match the read side one for one; renaming a key on only one side
                // breaks the round trip.
                put("status", JsonPrimitive(v.status)); put("country", JsonPrimitive(v.country))
                put("countryCode", JsonPrimitive(v.countryCode)); put("regionName", JsonPrimitive(v.regionName))
                put("city", JsonPrimitive(v.city)); put("latitude", JsonPrimitive(v.latitude))
                put("longitude", JsonPrimitive(v.longitude)); put("query", JsonPrimitive(v.query))
            }
        },
    )

    val ipInfo = JsonObjectSerializer<JsonLocationApiIpInfo>(
        "com.sollebex.lib.core.config.data.entities.JsonLocationApiIpInfo",
        read = { o -> JsonLocationApiIpInfo(o.string("ip"), o.string("city"), o.string("region"), o.string("country")) },
        write = { v ->
            buildJsonObject {
                put("ip", JsonPrimitive(v.ip)); put("city", JsonPrimitive(v.city))
                put("region", JsonPrimitive(v.region)); put("country", JsonPrimitive(v.country))
            }
        },
    )

    // success is the only field that is not a string: the value must be a JsonPrimitive or the
    // cast throws ClassCastException, and its content must be true or false or reading boolean
    // throws IllegalStateException.
    val ipWho = JsonObjectSerializer<JsonLocationApiIpWho>(
        "com.sollebex.lib.core.config.data.entities.JsonLocationApiIpWho",
        read = { o ->
            JsonLocationApiIpWho(
                o.string("ip"), (o.field("success") as JsonPrimitive).boolean, o.string("type"), o.string("country"),
                o.string("country_code"), o.string("region"), o.string("region_code"), o.string("city"),
            )
        },
        write = { v ->
            buildJsonObject {
                put("ip", JsonPrimitive(v.ip)); put("success", JsonPrimitive(v.success))
                put("type", JsonPrimitive(v.type)); put("country", JsonPrimitive(v.country))
                // The JSON uses snake_case keys such as country_code and region_code, which map to
                // the camelCase properties countryCode and regionCode.
                put("country_code", JsonPrimitive(v.countryCode)); put("region", JsonPrimitive(v.region))
                put("region_code", JsonPrimitive(v.regionCode)); put("city", JsonPrimitive(v.city))
            }
        },
    )
}
