/*
 * Turns JSON strings into enum constants by upper-casing the text and looking it up in the
 * requested enum type; JSON null yields null, and any other shape is rejected with
 * JsonParseException.
 */
package homework.helper.math.solver.answers.essay.writer.ai.core.network.converters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive

import java.lang.reflect.Type

class EnumToLowerCaseJsonConverter : JsonDeserializer<Any?> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Any? {
        if (json == null || json is JsonNull) {
            return null
        }
        if (json is JsonPrimitive && json.asJsonPrimitive.isString) {
            // Only a class-loading failure is wrapped here; a name that matches no constant lets
            // valueOf's IllegalArgumentException pass through unwrapped.
            return try {
                // Example: "active" upper-cases to "ACTIVE" and resolves to that constant.
                val enumClass: Class<out Enum<*>?> = Class.forName(typeOfT.typeName) as Class<out Enum<*>?>
                // the JSON holds the constant names in lower case
                java.lang.Enum.valueOf(enumClass, json.asString.uppercase())
            } catch (e: ClassNotFoundException) {
                throw JsonParseException(e)
            }
        }
        throw JsonParseException("Expecting a String JsonPrimitive, getting $json")
    }
}
