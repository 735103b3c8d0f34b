/*
 * Encodes and decodes InMemoryEvent through kotlinx.serialization's composite encoder and decoder
 * and hands each UrlCount in the list to UrlCountSerializer. Serialize writes the descriptor's
 * four elements at indices 0 to 3 in order. Deserialize accepts them in any order and records each
 * seen index as a bit. After endStructure it fails unless all four bits, 0b1111, are set.
 */
package repositories

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import url.UrlCount
import url.UrlCountSerializer

@OptIn(InternalSerializationApi::class)
object InMemoryEventSerializer : GeneratedSerializer<InMemoryEvent> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "com.sollebex.lib.core.config.domain.repositories.InMemoryEventRepositoryImpl" +
                ".InMemoryEvent"
    ) {
        element("eventName", String.serializer().descriptor)
        element("metaUuid", String.serializer().descriptor)
        // The list element uses the same ListSerializer(UrlCountSerializer) as childSerializers,
        // deserialize and serialize; changing one without the others makes the descriptor disagree
        // with the data.
        element("urlsCountList", ListSerializer(UrlCountSerializer).descriptor)
        element("count", Int.serializer().descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(), String.serializer(), ListSerializer(UrlCountSerializer), Int.serializer()
    )

    override fun deserialize(decoder: Decoder): InMemoryEvent {
        val input: CompositeDecoder = decoder.beginStructure(descriptor)
        var index = 0
        var eventName: String? = null
        var metaUuid: String? = null
        var urlsCountList: List<UrlCount>? = null
        // count stays 0 only until it is decoded; the mask check keeps a missing count from
        // passing as zero.
        var count: Int = 0
        while (true) when (val elementIndex = input.decodeElementIndex(descriptor)) {
            CompositeDecoder.DECODE_DONE -> break
            0 -> { eventName = input.decodeStringElement(descriptor, 0); index = index or 0b1 }
            1 -> { metaUuid = input.decodeStringElement(descriptor, 1); index = index or 0b10 }
            // The previously decoded list, or null the first time, is passed as the old value; an
            // empty list still sets bit 0b100.
            2 -> { urlsCountList = input.decodeSerializableElement(descriptor, 2,
                    ListSerializer(UrlCountSerializer), urlsCountList); index = index or 0b100 }
            3 -> { count = input.decodeIntElement(descriptor, 3); index = index or 0b1000 }
            else -> throw SerializationException("An unknown field for index $elementIndex")
        }
        input.endStructure(descriptor)
        // every element is required
        if ((index and 0b1111) != 0b1111) {
            // Example: input holding only metaUuid and count gives mask 0b1010, so this throws
            // because eventName and urlsCountList are missing.
            throwMissingFieldException(index, 0b1111, descriptor)
        }
        return InMemoryEvent(eventName!!, metaUuid!!, urlsCountList!!, count)
    }

    override fun serialize(encoder: Encoder, value: InMemoryEvent) {
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.eventName)
        output.encodeStringElement(descriptor, 1, value.metaUuid)
        output.encodeSerializableElement(descriptor, 2, ListSerializer(UrlCountSerializer), value.urlsCountList)
        output.encodeIntElement(descriptor, 3, value.count)
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = arrayOf()
}
