/*
 * Lets a type be read and written by hand-written functions over a JSON object, and adds helpers
 * for required and optional fields. deserialize checks for a JSON decoder and an object element
 * before calling read. serialize builds an object with write and emits it. Both lambdas get the
 * format's Json as receiver, so nested values decode with the same configuration.
 */
package app.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** A serializer (JSON only) that reads [T] from a JSON object with [read] and writes it with [write]. */
open class JsonObjectSerializer<T>(
    name: String,
    private val read: Json.(JsonObject) -> T,
    private val write: Json.(T) -> JsonObject,
) : KSerializer<T> {
    /**
     * The descriptor carries only the name used in error messages; it declares no elements.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(name)

    override fun deserialize(decoder: Decoder): T {
        val json = decoder as? JsonDecoder ?: throw SerializationException("$descriptor reads JSON only")
        val element = json.decodeJsonElement() as? JsonObject ?: throw SerializationException("$descriptor: an object is expected")
        return json.json.read(element)
    }

    override fun serialize(encoder: Encoder, value: T) {
        val json = encoder as? JsonEncoder ?: throw SerializationException("$descriptor writes JSON only")
        json.encodeJsonElement(json.json.write(value))
    }
}

/** The field [name]; a missing one fails the decoding. */
fun JsonObject.field(name: String): JsonElement =
    get(name)?.takeIf { it !is JsonNull } ?: throw SerializationException("Field '$name' is required")

/**
 * A present, non-null primitive's text, so a number 5 gives "5". An object or array value fails
 * here, and a missing or null field fails in field.
 */
fun JsonObject.string(name: String): String = (field(name) as? JsonPrimitive)?.content
    ?: throw SerializationException("Field '$name' must be a value")

/**
 * Unlike string, this returns null without failing for a missing field, a JSON null, or an object
 * or array value.
 */
fun JsonObject.stringOrNull(name: String): String? = (get(name) as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content
