package location

import je.KSerializer
import kotlinx.serialization.UnknownFieldException
import le.SerialDescriptor
import me.Decoder
import me.Encoder
import ne.GeneratedSerializer
import ne.PluginGeneratedSerialDescriptor
import ne.StringSerializer

/**
 * Serializer for Location with three optional string elements; element indices 0, 1, 2 must match
 * the order of addElement calls below.
 */
object LocationSerializer : GeneratedSerializer<Location> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.sollebex.lib.core.config.domain.entities.other.Location",
        this,
        3
    ).apply {
        // The second argument marks the element optional, so input may omit it without failing
        // decoding.
        addElement("ip", true)
        addElement("countryCode", true)
        addElement("regionName", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf<KSerializer<*>>(
            StringSerializer,
            StringSerializer,
            StringSerializer,
        )

    /**
     * Reads elements in any order until the decoder reports -1; a repeated key keeps the last
     * value read.
     */
    override fun deserialize(decoder: Decoder): Location {
        val desc = descriptor
        var ip: String? = null
        var countryCode: String? = null
        var regionName: String? = null
        val decoder = decoder.beginStructure(desc)
        while (true) {
            // Any index outside 0..2 is rejected rather than skipped.
            when (val index = decoder.decodeElementIndex(desc)) {
                -1 -> break
                0 -> ip = decoder.decodeStringElement(desc, 0)
                1 -> countryCode = decoder.decodeStringElement(desc, 1)
                2 -> regionName = decoder.decodeStringElement(desc, 2)
                else -> throw UnknownFieldException(index)
            }
        }
        // Must follow the loop so the decoder can check and close the structure before the object
        // is built.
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
        // An empty string equals the default and is left out unless the encoder asks for defaults,
        // so decoding restores it to "".
        if (encoder.e(desc) || value.ip != "") {
            encoder.encodeStringElement(desc, 0, value.ip)
        }
        if (encoder.e(desc) || value.countryCode != "") {
            encoder.encodeStringElement(desc, 1, value.countryCode)
        }
        if (encoder.e(desc) || value.regionName != "") {
            encoder.encodeStringElement(desc, 2, value.regionName)
        }
        encoder.endStructure(desc)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = arrayOf()
}
