/*
 * Converts JsonMeta to and from a structured format by hand, using the same slot-index scheme as
 * the filter serializer, where descriptor order from 0 for uuid to 6 for fixurl drives both
 * directions. Nested filters go through JsonFilterSerializer and the three flags go through
 * BooleanValueSerializer. Decoding fails only when uuid or events is absent. Encoding omits null
 * lists and false flags unless the format requests defaults.
 */
package app.config.json

import app.serialization.BooleanValueSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

internal object JsonMetaSerializer : KSerializer<JsonMeta> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.sollebex.lib.core.config.data.entities.JsonMetaItem.JsonMeta") {
        element<String>("uuid")
        element<Map<String, String>>("events")
        element<List<String>?>("urls", isOptional = true)
        element<List<JsonFilter>?>("filters", isOptional = true)
        // The flag slots take BooleanValueSerializer's descriptor rather than a plain Boolean one,
        // so the descriptor matches the serializer actually used at indices 4 to 6.
        element("ignore", BooleanValueSerializer().descriptor, isOptional = true)
        element("randomize", BooleanValueSerializer().descriptor, isOptional = true)
        element("fixurl", BooleanValueSerializer().descriptor, isOptional = true)
    }

    override fun deserialize(decoder: Decoder): JsonMeta =
        decoder.decodeStructure(descriptor) {
            var uuid: String? = null
            var events: Map<String, String>? = null
            var urls: List<String>? = null
            var filters: List<JsonFilter>? = null
            // Flags start at false, matching the JsonMeta defaults, so a missing flag key yields
            // the constructor default.
            var ignore = false
            var randomize = false
            var fixurl = false

            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    // uuid is read as a primitive string element rather than through a serializer.
                    0 -> uuid = decodeStringElement(descriptor, 0)
                    1 -> events = decodeSerializableElement(descriptor, 1, MapSerializer(String.serializer(), String.serializer()), events)
                    2 -> urls = decodeNullableSerializableElement(descriptor, 2, ListSerializer(String.serializer()), urls)
                    // Each filter is decoded by JsonFilterSerializer, so a single filter lacking
                    // urls makes the whole JsonMeta decode fail with MissingFieldException.
                    3 -> filters = decodeNullableSerializableElement(descriptor, 3, ListSerializer(JsonFilterSerializer), filters)
                    4 -> ignore = decodeSerializableElement(descriptor, 4, BooleanValueSerializer(), ignore)
                    5 -> randomize = decodeSerializableElement(descriptor, 5, BooleanValueSerializer(), randomize)
                    6 -> fixurl = decodeSerializableElement(descriptor, 6, BooleanValueSerializer(), fixurl)
                    else -> throw SerializationException("An unknown field for index $index")
                }
            }

            // urls and filters may stay null; only uuid and events are required, and the exception
            // names whichever of them were absent.
            if (uuid == null || events == null) {
                throw MissingFieldException(
                    listOfNotNull(
                        "uuid".takeIf { uuid == null },
                        "events".takeIf { events == null },
                    ),
                    descriptor.serialName,
                )
            }

            JsonMeta(
                uuid = uuid!!,
                events = events!!,
                urls = urls,
                filters = filters,
                ignore = ignore,
                randomize = randomize,
                fixurl = fixurl,
            )
        }

    override fun serialize(encoder: Encoder, value: JsonMeta) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.uuid)
            // events is always written, so an empty map appears as an empty object.
            encodeSerializableElement(descriptor, 1, MapSerializer(String.serializer(), String.serializer()), value.events)
            if (shouldEncodeElementDefault(descriptor, 2) || value.urls != null) {
                encodeNullableSerializableElement(descriptor, 2, ListSerializer(String.serializer()), value.urls)
            }
            if (shouldEncodeElementDefault(descriptor, 3) || value.filters != null) {
                encodeNullableSerializableElement(descriptor, 3, ListSerializer(JsonFilterSerializer), value.filters)
            }
            // Flags are written only when true unless defaults are requested; for example, ignore
            // = false with randomize = true writes just randomize, and decoding restores ignore as
            // false from its initial value.
            if (shouldEncodeElementDefault(descriptor, 4) || value.ignore) {
                encodeSerializableElement(descriptor, 4, BooleanValueSerializer(), value.ignore)
            }
            if (shouldEncodeElementDefault(descriptor, 5) || value.randomize) {
                encodeSerializableElement(descriptor, 5, BooleanValueSerializer(), value.randomize)
            }
            if (shouldEncodeElementDefault(descriptor, 6) || value.fixurl) {
                encodeSerializableElement(descriptor, 6, BooleanValueSerializer(), value.fixurl)
            }
        }
    }
}
