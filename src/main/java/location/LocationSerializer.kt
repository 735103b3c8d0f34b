/*
 * Reads and writes Location by element index with kotlinx.serialization. Decoding loops over the
 * indices the decoder reports until it signals done, keeping each string it reads. Any element
 * that never appears becomes an empty string. Encoding skips an element equal to "" unless the
 * encoder asks for defaults. The descriptor, childSerializers and the index numbers in both
 * methods share one ordering.
 */
package location

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

/**
 * Serializer for Location with three optional string elements; element indices 0, 1, 2 must match
 * the order of the element calls below.
 */
@OptIn(InternalSerializationApi::class)
object LocationSerializer : GeneratedSerializer<Location> {
    /**
     * Formats see this serial name as the type's name.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.sollebex.lib.core.config.domain.entities.other.Location") {
        // isOptional marks the element optional, so input may omit it without failing
        // decoding.
        element("ip", String.serializer().descriptor, isOptional = true)
        element("countryCode", String.serializer().descriptor, isOptional = true)
        element("regionName", String.serializer().descriptor, isOptional = true)
    }

    /**
     * One String serializer per element, in descriptor order.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf<KSerializer<*>>(
            String.serializer(),
            String.serializer(),
            String.serializer(),
        )

    override fun deserialize(decoder: Decoder): Location {
        val desc = descriptor
        var ip: String? = null
        var countryCode: String? = null
        var regionName: String? = null
        // This composite decoder shadows the parameter. Every element read and endStructure must
        // go through it.
        val decoder = decoder.beginStructure(desc)
        while (true) {
            when (val index = decoder.decodeElementIndex(desc)) {
                -1 -> break
                // If the input repeats an element, the later value overwrites the earlier one.
                0 -> ip = decoder.decodeStringElement(desc, 0)
                1 -> countryCode = decoder.decodeStringElement(desc, 1)
                2 -> regionName = decoder.decodeStringElement(desc, 2)
                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        decoder.endStructure(desc)
        // Elements that were not present fall back to their defaults
        return Location(
            ip ?: "",
            countryCode ?: "",
            regionName ?: "",
        )
    }

    override fun serialize(encoder: Encoder, value: Location) {
        val desc = descriptor
        val encoder = encoder.beginStructure(desc)
        // For example, Location("a", "", "") written with defaults off produces only element 0.
        // Decoding that input yields "a", "", "" again, because the missing elements fall back to
        // "".
        if (encoder.shouldEncodeElementDefault(desc, 0) || value.ip != "") {
            encoder.encodeStringElement(desc, 0, value.ip)
        }
        if (encoder.shouldEncodeElementDefault(desc, 1) || value.countryCode != "") {
            encoder.encodeStringElement(desc, 1, value.countryCode)
        }
        if (encoder.shouldEncodeElementDefault(desc, 2) || value.regionName != "") {
            encoder.encodeStringElement(desc, 2, value.regionName)
        }
        encoder.endStructure(desc)
    }

    /**
     * Location has no type parameters, so this array is empty.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = arrayOf()
}
