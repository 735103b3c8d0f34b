/*
 * Converts UrlsRotation to and from a structure with a required urls list of UrlCount and an
 * optional circles list of UrlsCircle. Decoding collects both lists and requires only urls before
 * it builds the rotation. Because the constructor's init appends computed circles to the list it
 * receives, the decoded list is passed in as a mutable copy and trimmed back afterwards.
 * Serialization always writes urls and writes circles when the format encodes defaults or the list
 * is non-empty.
 */
package url

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object UrlsRotationSerializer : GeneratedSerializer<UrlsRotation> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.sollebex.lib.core.config.domain.entities.url.UrlsRotation") {
            element("urls", ListSerializer(UrlCountSerializer).descriptor, isOptional = false)
            // Marking circles optional lets input omit it; the constructor then derives the
            // circles from urls alone.
            element("circles", ListSerializer(UrlsCircleSerializer).descriptor, isOptional = true)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(ListSerializer(UrlCountSerializer), ListSerializer(UrlsCircleSerializer))

    override fun deserialize(decoder: Decoder): UrlsRotation {
        val dec = decoder.beginStructure(descriptor)
        var urls: List<UrlCount>? = null
        var circles: List<UrlsCircle>? = null
        // Only bit 0, for urls, is enforced; bit 1 merely records that circles appeared.
        var bitMask0 = 0
        loop@ while (true) {
            when (val index = dec.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    urls = dec.decodeSerializableElement(descriptor, 0, ListSerializer(UrlCountSerializer), urls)
                    bitMask0 = bitMask0 or 0b1
                }
                1 -> {
                    circles = dec.decodeSerializableElement(descriptor, 1, ListSerializer(UrlsCircleSerializer), circles)
                    bitMask0 = bitMask0 or 0b10
                }
                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        // The structure is closed before validation, so a missing urls is reported only after all
        // present elements are consumed.
        dec.endStructure(descriptor)
        // Only "urls" is required, "circles" is optional
        if ((bitMask0 and 0b1) != 0b1) throwMissingFieldException(bitMask0, 0b1, descriptor)

        // The constructor's init still runs and appends circles built from urls, so when circles
        // were decoded the appended ones are dropped again.
        val decoded = circles?.toMutableList() ?: mutableListOf()
        // The rotation keeps this same list object as its circles, so trimming decoded on the next
        // line also trims rotation.circles.
        val rotation = UrlsRotation(urls = urls!!, circles = decoded)
        // Example: two circles were decoded and urls are a with count 2 and b with count 1. Init
        // appends ([a,b],1) and ([a],1), making four entries, and the loop removes the last two.
        // With circles absent or empty, the computed circles stay.
        if (!circles.isNullOrEmpty()) while (decoded.size > circles.size) decoded.removeAt(decoded.size - 1)
        return rotation
    }

    override fun serialize(encoder:Encoder, value:UrlsRotation) {
        val output = encoder.beginStructure(descriptor)

        output.encodeSerializableElement(descriptor, 0, ListSerializer(UrlCountSerializer), value.urls)
        // The comparison is by list content. For any non-empty urls, init fills circles, so
        // circles is written; it is skipped only for empty circles when defaults are not encoded.
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.circles != mutableListOf<UrlsCircle>()) {
            output.encodeSerializableElement(descriptor, 1, ListSerializer(UrlsCircleSerializer), value.circles)
        }
        output.endStructure(descriptor)
    }
}
