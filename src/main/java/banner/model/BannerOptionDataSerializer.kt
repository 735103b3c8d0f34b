/*
 * Converts BannerOptionData to and from a kotlinx.serialization format by hand, with all eight
 * fields optional and nullable. The descriptor fixes each field's index and key, and
 * childSerializers, deserialize and serialize all use indices 0 to 7 in that same order. Decoding
 * records the keys it sees in a bitmask and hands the mask to the data class's secondary
 * constructor. Encoding writes a field only when it is non-null or the encoder asks for defaults.
 */
package banner.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
object BannerOptionDataSerializer : GeneratedSerializer<BannerOptionData>
{
    /**
     * Keys are snake_case, so input must use duration_type, rated_price and so on rather than the
     * Kotlin property names. The element order here sets the indices that the when branches and
     * encode calls depend on.
     */
    override val descriptor = buildClassSerialDescriptor("com.sollebex.lib.banner.data.model.BannerOptionData") {
            element("duration", Int.serializer().nullable.descriptor, isOptional = true)
            element("duration_type", String.serializer().nullable.descriptor, isOptional = true)
            element("price", String.serializer().nullable.descriptor, isOptional = true)
            element("rated_price", String.serializer().nullable.descriptor, isOptional = true)
            element("duration_rate", Float.serializer().nullable.descriptor, isOptional = true)
            element("trial_available", Boolean.serializer().nullable.descriptor, isOptional = true)
            element("trial_duration", Int.serializer().nullable.descriptor, isOptional = true)
            element("trial_duration_type", String.serializer().nullable.descriptor, isOptional = true)
        }

    /**
     * Gives one nullable serializer per element in descriptor index order, so reordering one list
     * without the other would pair a key with the wrong type.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(Int.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, Float.serializer().nullable, Boolean.serializer().nullable, Int.serializer().nullable, String.serializer().nullable)
    }

    override fun deserialize(decoder: Decoder): BannerOptionData
    {
        // Each bit in flag marks a field that was present in the input.
        var flag = 0
        // Cleared only when decodeElementIndex reports that the structure has ended.
        var decoding = true
        var duration: Int? = null
        var durationType: String? = null
        var price: String? = null
        var ratedPrice: String? = null
        var durationRate: Float? = null
        var trialAvailable: Boolean? = null
        var trialDuration: Int? = null
        var trialDurationType: String? = null
        // The last expression of run, the new object, becomes the return value of deserialize.
        return decoder.beginStructure(descriptor).run {
            while (decoding) {
                // Keys may arrive in any order, and -1 means no elements remain. Any index outside
                // 0 to 7 throws SerializationException. Keys that are missing from the input never
                // reach a branch, so their variables stay null.
                val index = decodeElementIndex(descriptor)
                when (index)
                 {
                     -1 -> decoding = false
                     0 -> {
                         // The current value is passed in as the previous one. The bit is set even
                         // when the decoded value is null, so an explicit null still counts as
                         // seen, and a repeated key overwrites the earlier value.
                         duration = decodeNullableSerializableElement(descriptor, 0, Int.serializer(), duration)
                         flag = flag or 0x1
                     }
                     1 -> {
                         durationType = decodeNullableSerializableElement(descriptor, 1, String.serializer(), durationType)
                         flag = flag or 0x2
                     }

                     2 -> {
                         price = decodeNullableSerializableElement(descriptor, 2, String.serializer(), price)
                         flag = flag or 0x4
                     }

                     3 -> {
                         ratedPrice = decodeNullableSerializableElement(descriptor, 3, String.serializer(), ratedPrice)
                         flag = flag or 0x8
                     }

                     4 -> {
                         durationRate = decodeNullableSerializableElement(descriptor, 4, Float.serializer(), durationRate)
                         flag = flag or 0x10
                     }
                     5 -> {
                         trialAvailable = decodeNullableSerializableElement(descriptor, 5, Boolean.serializer(), trialAvailable)
                         flag = flag or 0x20
                     }
                     6 -> {
                         trialDuration = decodeNullableSerializableElement(descriptor, 6, Int.serializer(), trialDuration)
                         flag = flag or 0x40
                     }
                     7 -> {
                         trialDurationType = decodeNullableSerializableElement(descriptor, 7, String.serializer(), trialDurationType)
                         flag = flag or 0x80
                     }
                     else -> throw SerializationException("An unknown field for index $index")
                 }
            }

            endStructure(descriptor)
            // Example: input holding only price and trial_available gives flag 0x4 or 0x20, which
            // is 0x24. The constructor keeps those two values and nulls the other six.
            BannerOptionData(flag, duration, durationType, price, ratedPrice, durationRate, trialAvailable, trialDuration, trialDurationType)
        }
    }

    override fun serialize(encoder: Encoder, value: BannerOptionData) {
        return encoder.beginStructure(descriptor).run {
            // A field is written when the encoder's settings ask for defaults at that index or
            // when its value is non-null. Otherwise a null field is left out of the output, which
            // matches the null that decoding falls back to.
            if (shouldEncodeElementDefault(descriptor, 0) || value.duration != null) encodeNullableSerializableElement(descriptor, 0, Int.serializer(), value.duration)
            if (shouldEncodeElementDefault(descriptor, 1) || value.durationType != null) encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.durationType)
            if (shouldEncodeElementDefault(descriptor, 2) || value.price != null) encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.price)
            if (shouldEncodeElementDefault(descriptor, 3) || value.ratedPrice != null) encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.ratedPrice)
            if (shouldEncodeElementDefault(descriptor, 4) || value.durationRate != null) encodeNullableSerializableElement(descriptor, 4, Float.serializer(), value.durationRate)
            if (shouldEncodeElementDefault(descriptor, 5) || value.trialAvailable != null) encodeNullableSerializableElement(descriptor, 5, Boolean.serializer(), value.trialAvailable)
            if (shouldEncodeElementDefault(descriptor, 6) || value.trialDuration != null) encodeNullableSerializableElement(descriptor, 6, Int.serializer(), value.trialDuration)
            if (shouldEncodeElementDefault(descriptor, 7) || value.trialDurationType != null) encodeNullableSerializableElement(descriptor, 7, String.serializer(), value.trialDurationType)
            // Every element write must come before this close of the structure.
            endStructure(descriptor)
        }
    }

    /**
     * Empty because BannerOptionData has no type parameters.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> =  emptyArray()
}
