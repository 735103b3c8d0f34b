/*
 * Decodes a boolean leniently from JSON, accepting quoted and numeric forms, but always encodes a
 * plain boolean.
 */
package app.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull

/** A config flag written as true/false, "true"/"false" or 1/0. */
class BooleanValueSerializer : KSerializer<Boolean> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("BooleanValue", PrimitiveKind.BOOLEAN)

    override fun deserialize(decoder: Decoder): Boolean {
        // Outside JSON there is no element to inspect, so plain boolean decoding is used.
        val element = (decoder as? JsonDecoder)?.decodeJsonElement() ?: return decoder.decodeBoolean()
        // Objects and arrays decode as false rather than failing.
        val primitive = element as? JsonPrimitive ?: return false
        // booleanOrNull covers true and false, bare or quoted; otherwise only the text 1 is true,
        // so 0, 2, "yes" and null all give false.
        return primitive.booleanOrNull ?: (primitive.content == "1")
    }

    override fun serialize(encoder: Encoder, value: Boolean) = encoder.encodeBoolean(value)
}
