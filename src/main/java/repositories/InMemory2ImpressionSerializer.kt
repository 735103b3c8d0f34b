/*
 * Converts InMemory2Impression to and from kotlinx.serialization's structured formats by hand. The
 * descriptor fixes six elements at indices 0 to 5, and serialize writes them in that order.
 * Deserialize reads them in whatever order the decoder returns and sets one bit per index in a
 * mask. After the structure ends, a mask short of 0b111111 raises a missing-field error, so every
 * element, seed included, must be present.
 */
package repositories

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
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

@OptIn(InternalSerializationApi::class)
object InMemory2ImpressionSerializer : GeneratedSerializer<InMemory2Impression> {
    /**
     * Element positions here are the indices that both deserialize and serialize use, so adding,
     * removing or reordering an element means changing both methods and the bit masks.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "com.sollebex.lib.core.config.domain.repositories.InMemory2ImpressionRepositoryImpl" +
                ".InMemory2Impression"
    ) {
        element("eventName", String.serializer().descriptor)
        element("metaUuid", String.serializer().descriptor)
        element("filterUuid", String.serializer().descriptor)
        // seed accepts null as a value but still counts toward the required mask in deserialize.
        element("seed", ListSerializer(Int.serializer()).nullable.descriptor)
        element("appVersion", Long.serializer().descriptor)
        element("timestamp", Long.serializer().descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(), String.serializer(), String.serializer(),
        ListSerializer(Int.serializer()).nullable,
        Long.serializer(), Long.serializer()
    )

    override fun deserialize(decoder: Decoder): InMemory2Impression {
        val input: CompositeDecoder = decoder.beginStructure(descriptor)
        var index = 0
        var eventName: String? = null
        var metaUuid: String? = null
        var filterUuid: String? = null
        var seed: List<Int>? = null
        // appVersion and timestamp start at 0 only as placeholders; the mask check below stops a
        // missing one from reaching the constructor.
        var appVersion: Long = 0L
        var timestamp: Long = 0L
        // Reads elements until DECODE_DONE; each branch stores the value and ORs in bit (1 shl
        // index), so a repeated element overwrites the earlier value without changing the mask.
        while (true) when (val elementIndex = input.decodeElementIndex(descriptor)) {
            CompositeDecoder.DECODE_DONE -> break
            0 -> { eventName = input.decodeStringElement(descriptor, 0); index = index or 0b1 }
            1 -> { metaUuid = input.decodeStringElement(descriptor, 1); index = index or 0b10 }
            2 -> { filterUuid = input.decodeStringElement(descriptor, 2); index = index or 0b100 }
            3 -> { seed = input.decodeNullableSerializableElement(descriptor, 3,
                    ListSerializer(Int.serializer()), seed); index = index or 0b1000 }
            4 -> { appVersion = input.decodeLongElement(descriptor, 4); index = index or 0b10000 }
            5 -> { timestamp = input.decodeLongElement(descriptor, 5); index = index or 0b100000 }
            else -> throw SerializationException("An unknown field for index $elementIndex")
        }
        input.endStructure(descriptor)
        // every element is required
        if ((index and 0b111111) != 0b111111) {
            // Example: input without filterUuid leaves the mask at 0b111011, which is not
            // 0b111111, so this throws and reports the missing element.
            throwMissingFieldException(index, 0b111111, descriptor)
        }
        // The non-null assertions hold here because the mask check has confirmed that all three
        // strings were decoded.
        return InMemory2Impression(eventName!!, metaUuid!!, filterUuid!!, seed, appVersion, timestamp)
    }

    override fun serialize(encoder: Encoder, value: InMemory2Impression) {
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.eventName)
        output.encodeStringElement(descriptor, 1, value.metaUuid)
        output.encodeStringElement(descriptor, 2, value.filterUuid)
        output.encodeNullableSerializableElement(descriptor, 3, ListSerializer(Int.serializer()), value.seed)
        output.encodeLongElement(descriptor, 4, value.appVersion)
        output.encodeLongElement(descriptor, 5, value.timestamp)
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = arrayOf()
}
