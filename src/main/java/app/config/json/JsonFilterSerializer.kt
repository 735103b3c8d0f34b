/*
 * Converts JsonFilter to and from a structured format by hand. The descriptor fixes seven element
 * slots, and both deserialize and serialize address fields by those slot indices, so all three
 * must keep the same order. Decoding collects fields in any order, then rejects the input if
 * regionsType, regions or urls never appeared. Encoding always writes the three required lists and
 * writes each nullable field only when it is non-null or the format asks for defaults.
 */
package app.config.json

import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

internal object JsonFilterSerializer : KSerializer<JsonFilter> {
    /**
     * The index order here is the contract, from 0 for regionsType to 6 for urls; the four
     * isOptional slots are the ones whose absence the decoder accepts without error.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.sollebex.lib.core.config.data.entities.JsonMetaItem.JsonMeta.JsonFilter") {
            element<List<String>>("regionsType")
            element<List<String>>("regions")
            element<List<String>?>("regionsDetection", isOptional = true)
            element<String?>("regionsDetectionType", isOptional = true)
            element<List<String>?>("exceptRegions", isOptional = true)
            element<String?>("additionalConditions", isOptional = true)
            element<List<String>>("urls")
        }

    override fun deserialize(decoder: Decoder): JsonFilter =
        decoder.decodeStructure(descriptor) {
            // Every slot starts as null, so after the loop a null required field means its key
            // never arrived.
            var regionsType: List<String>? = null
            var regions: List<String>? = null
            var regionsDetection: List<String>? = null
            var regionsDetectionType: String? = null
            var exceptRegions: List<String>? = null
            var additionalConditions: String? = null
            var urls: List<String>? = null

            while (true) {
                // Keys can come in any order; the decoder maps each one to its descriptor index
                // until DECODE_DONE, and any index outside 0 to 6 is rejected.
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> regionsType = decodeSerializableElement(descriptor, 0, ListSerializer(String.serializer()), regionsType)
                    1 -> regions = decodeSerializableElement(descriptor, 1, ListSerializer(String.serializer()), regions)
                    // The optional slots use the nullable variants, so an explicit null in the
                    // input is accepted and stored as null.
                    2 -> regionsDetection = decodeNullableSerializableElement(descriptor, 2, ListSerializer(String.serializer()), regionsDetection)
                    3 -> regionsDetectionType = decodeNullableSerializableElement(descriptor, 3, String.serializer(), regionsDetectionType)
                    4 -> exceptRegions = decodeNullableSerializableElement(descriptor, 4, ListSerializer(String.serializer()), exceptRegions)
                    5 -> additionalConditions = decodeNullableSerializableElement(descriptor, 5, String.serializer(), additionalConditions)
                    6 -> urls = decodeSerializableElement(descriptor, 6, ListSerializer(String.serializer()), urls)
                    else -> throw SerializationException("An unknown field for index $index")
                }
            }

            // Only the missing names are reported: input with just regions yields a
            // MissingFieldException naming regionsType and urls.
            if (regionsType == null || regions == null || urls == null) {
                throw MissingFieldException(
                    listOfNotNull(
                        "regionsType".takeIf { regionsType == null },
                        "regions".takeIf { regions == null },
                        "urls".takeIf { urls == null },
                    ),
                    descriptor.serialName,
                )
            }

            // The check above guarantees that the three !! assertions cannot fail; optional fields
            // pass through as decoded and stay null when absent.
            JsonFilter(
                regionsType = regionsType!!,
                regions = regions!!,
                regionsDetection = regionsDetection,
                regionsDetectionType = regionsDetectionType,
                exceptRegions = exceptRegions,
                additionalConditions = additionalConditions,
                urls = urls!!,
            )
        }

    override fun serialize(encoder: Encoder, value: JsonFilter) {
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(descriptor, 0, ListSerializer(String.serializer()), value.regionsType)
            encodeSerializableElement(descriptor, 1, ListSerializer(String.serializer()), value.regions)
            // When defaults are not requested, a null field is left out entirely, so decoding it
            // back yields null again; for example, exceptRegions = null writes no exceptRegions
            // key.
            if (shouldEncodeElementDefault(descriptor, 2) || value.regionsDetection != null) {
                encodeNullableSerializableElement(descriptor, 2, ListSerializer(String.serializer()), value.regionsDetection)
            }
            if (shouldEncodeElementDefault(descriptor, 3) || value.regionsDetectionType != null) {
                encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.regionsDetectionType)
            }
            if (shouldEncodeElementDefault(descriptor, 4) || value.exceptRegions != null) {
                encodeNullableSerializableElement(descriptor, 4, ListSerializer(String.serializer()), value.exceptRegions)
            }
            if (shouldEncodeElementDefault(descriptor, 5) || value.additionalConditions != null) {
                encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.additionalConditions)
            }
            // Required lists are written unconditionally, so an empty urls list still appears as
            // an empty array.
            encodeSerializableElement(descriptor, 6, ListSerializer(String.serializer()), value.urls)
        }
    }
}
