/*
 * Defines the stored event counts and banner impressions, each with a hand-written JSON object
 * serializer. The serializer functions in the companion objects point the annotated classes to
 * these objects. Reading requires every field, except that a missing seed means null, while
 * writing always emits every field.
 */
package entities

import app.serialization.JsonObjectSerializer
import app.serialization.field
import app.serialization.string
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.long

/** How often an event was weighed, per event, config entry and URL list. */
@Serializable
data class EventRecord(
    val eventName: String,
    val urlsCountList: List<String?>,
    val metaUuid: String,
    val count: Int,
) {
    companion object {
        /**
         * This routes serialization of EventRecord to EventRecordSerializer instead of a generated
         * serializer.
         */
        fun serializer(): KSerializer<EventRecord> = EventRecordSerializer
    }
}

/** One shown banner: its event, the URL order of its cycle ([seed]) and when it was shown. */
@Serializable
data class ImpressionData(
    val eventName: String,
    val metaUuid: String,
    val urlsCounts: List<String?>,
    val seed: List<Int>?,
    val elapsedTime: Long,
    val timestamp: Long,
) {
    companion object {
        fun serializer(): KSerializer<ImpressionData> = ImpressionDataSerializer
    }
}

/**
 * This is a non-null list whose elements may each be null.
 */
private val urlsSerializer = ListSerializer(String.serializer().nullable)
/**
 * Here the list itself may be null, but its elements are non-null Ints.
 */
private val seedSerializer = ListSerializer(Int.serializer()).nullable

internal object EventRecordSerializer : JsonObjectSerializer<EventRecord>(
    "EventRecord",
    read = { o ->
        EventRecord(
            eventName = o.string("eventName"),
            urlsCountList = decodeFromJsonElement(urlsSerializer, o.field("urlsCountList")),
            metaUuid = o.string("metaUuid"),
            count = o.string("count").toInt(),
        )
    },
    write = { value ->
        buildJsonObject {
            put("eventName", JsonPrimitive(value.eventName))
            put("urlsCountList", encodeToJsonElement(urlsSerializer, value.urlsCountList))
            put("metaUuid", JsonPrimitive(value.metaUuid))
            // count is written as a JSON number.
            put("count", JsonPrimitive(value.count))
        }
    },
)

internal object ImpressionDataSerializer : JsonObjectSerializer<ImpressionData>(
    "ImpressionData",
    read = { o ->
        ImpressionData(
            eventName = o.string("eventName"),
            metaUuid = o.string("metaUuid"),
            urlsCounts = decodeFromJsonElement(urlsSerializer, o.field("urlsCounts")),
            seed = o["seed"]?.let { decodeFromJsonElement(seedSerializer, it) },
            elapsedTime = (o.field("elapsedTime") as JsonPrimitive).long,
            timestamp = (o.field("timestamp") as JsonPrimitive).long,
        )
    },
    write = { value ->
        buildJsonObject {
            put("eventName", JsonPrimitive(value.eventName))
            put("metaUuid", JsonPrimitive(value.metaUuid))
            put("urlsCounts", encodeToJsonElement(urlsSerializer, value.urlsCounts))
            // seed is always written, with JSON null when it is absent. Reading it back therefore
            // yields null again.
            put("seed", encodeToJsonElement(seedSerializer, value.seed))
            put("elapsedTime", JsonPrimitive(value.elapsedTime))
            put("timestamp", JsonPrimitive(value.timestamp))
        }
    },
)
