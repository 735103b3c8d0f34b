/*
 * Converts UrlCount to and from a two-element structure in which both url and count are required.
 * Decoding takes elements in whatever order the decoder reports them and marks each one it sees in
 * a bit mask. It builds the object only after the structure is closed and both bits are set.
 * Encoding always writes both elements in descriptor order.
 */
package url

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object UrlCountSerializer : GeneratedSerializer<UrlCount> {
    /**
     * Element order here fixes the indices 0 and 1 that deserialize and serialize use, so
     * reordering these lines changes which field each index means.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.sollebex.lib.core.config.domain.entities.url.UrlCount") {
            element("url", String.serializer().descriptor, isOptional = false)
            element("count", Int.serializer().descriptor, isOptional = false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), Int.serializer())

    override fun deserialize(decoder: Decoder): UrlCount {
        val dec = decoder.beginStructure(descriptor)
        var url: String? = null
        var count: Int = 0
        // Bit 0 means url was read and bit 1 means count was read. For example, input holding only
        // count leaves 0b10, which fails the check after endStructure. The mask also tells a
        // missing count apart from a decoded zero.
        var bitMask0 = 0
        loop@ while (true) {
            when (val index = dec.decodeElementIndex(descriptor)) {
                // Formats that decode sequentially can report indices in order until done, so the
                // loop handles any order and simply overwrites a field that appears twice.
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    url = dec.decodeStringElement(descriptor, 0)
                    bitMask0 = bitMask0 or 0b1
                }
                1 -> {
                    count = dec.decodeIntElement(descriptor, 1)
                    bitMask0 = bitMask0 or 0b10
                }
                else -> throw SerializationException("An unknown field for index $index")
            }
        }

        dec.endStructure(descriptor)
        // Both fields are required
        if ((bitMask0 and 0b11) != 0b11) throwMissingFieldException(bitMask0, 0b11, descriptor)
        // Reaching this point means bit 0 is set, so url is non-null here.
        return UrlCount(
            url = url!!,
            count = count)
    }

    override fun serialize(encoder:Encoder, value:UrlCount) {
        val output = encoder.beginStructure(descriptor)

        output.encodeStringElement(descriptor, 0, value.url)
        output.encodeIntElement(descriptor, 1, value.count)

        output.endStructure(descriptor)
    }
}
