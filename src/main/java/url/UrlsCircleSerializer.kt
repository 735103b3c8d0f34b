/*
 * Converts UrlsCircle to and from a structure with a required string list, urls, and a required
 * int, repeats. Deserialization loops over element indices until the decoder reports completion
 * and records each element it sees in a bit mask. It constructs the object only after
 * endStructure, once both bits are present. Serialization writes the list through a ListSerializer
 * of strings and then the int, in descriptor order.
 */
package url

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object UrlsCircleSerializer : GeneratedSerializer<UrlsCircle> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.sollebex.lib.core.config.domain.entities.url.UrlsCircle") {
            // The list descriptor nests a string element descriptor, so formats see urls as a
            // collection rather than a single string.
            element("urls", ListSerializer(String.serializer()).descriptor, isOptional = false)
            element("repeats", Int.serializer().descriptor, isOptional = false)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(ListSerializer(String.serializer()), Int.serializer())

    override fun deserialize(decoder: Decoder): UrlsCircle {
        val dec = decoder.beginStructure(descriptor)
        var urls: List<String>? = null
        var repeats: Int = 0
        // Bit 0 tracks urls and bit 1 tracks repeats. If only urls arrives, the mask is 0b01, and
        // the missing-field exception names repeats.
        var bitMask0 = 0
        loop@ while (true) {
            when (val index = dec.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    // The urls value decoded so far is handed back as the previous value for this
                    // element.
                    urls = dec.decodeSerializableElement(descriptor, 0, ListSerializer(String.serializer()), urls)
                    bitMask0 = bitMask0 or 0b1
                }
                1 -> {
                    repeats = dec.decodeIntElement(descriptor, 1)
                    bitMask0 = bitMask0 or 0b10
                }
                else -> throw SerializationException("An unknown field for index $index")
            }
        }

        dec.endStructure(descriptor)
        // Both fields are required
        if ((bitMask0 and 0b11) != 0b11) throwMissingFieldException(bitMask0, 0b11, descriptor)
        // The mask check guarantees that urls was decoded, so the non-null assertion holds; an
        // empty list is accepted.
        return UrlsCircle(
            urls = urls!!,
            repeats = repeats)
    }

    override fun serialize(encoder:Encoder, value:UrlsCircle) {
        val output = encoder.beginStructure(descriptor)

        // The list uses the same ListSerializer of strings as decoding, so both directions share
        // one shape.
        output.encodeSerializableElement(descriptor, 0, ListSerializer(String.serializer()), value.urls)
        output.encodeIntElement(descriptor, 1, value.repeats)

        output.endStructure(descriptor)
    }
}
