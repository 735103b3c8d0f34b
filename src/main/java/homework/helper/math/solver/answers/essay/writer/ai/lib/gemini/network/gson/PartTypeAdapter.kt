/*
 * Converts Gemini message parts to and from JSON for Gson, writing each Part subtype as an object
 * with one key: text, inlineData or fileData. Serialization picks the key from the subtype and
 * hands nested data to the context; deserialization looks for those keys and builds the matching
 * subtype.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.gemini.network.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import homework.helper.math.solver.answers.essay.writer.ai.lib.gemini.network.model.FileData
import homework.helper.math.solver.answers.essay.writer.ai.lib.gemini.network.model.InlineData
import homework.helper.math.solver.answers.essay.writer.ai.lib.gemini.network.model.Part

import java.lang.reflect.Type

class PartTypeAdapter : JsonSerializer<Part>, JsonDeserializer<Part> {
    override fun serialize(src: Part, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        val jsonObject = JsonObject()
        when (src) {
            is Part.Text -> {
                // A null text is written as JSON null, not left out, so the object still has its
                // text key.
                jsonObject.add("text", src.text?.let { JsonPrimitive(it) } ?: JsonNull.INSTANCE)
            }
            is Part.InlineImage -> {
                // The context applies Gson's own handling of InlineData for the nested object.
                jsonObject.add(
                    "inlineData",
                    context.serialize(src.inlineData)
                )
            }
            is Part.RemoteImage -> {
                jsonObject.add(
                    "fileData",
                    context.serialize(src.fileData)
                )
            }
        }
        return jsonObject
    }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Part {
        // Throws IllegalStateException if the element is not a JSON object.
        val jsonObject = json.asJsonObject
        // Keys are checked in order text, inlineData, fileData, so {"text":"hi","fileData":{}}
        // becomes Part.Text("hi").
        return when {
            jsonObject.keySet().contains("text") -> {
                Part.Text(jsonObject.get("text").asString)
            }
            jsonObject.keySet().contains("inlineData") -> {
                Part.InlineImage(
                    context.deserialize(
                        jsonObject.get("inlineData"),
                        InlineData::class.java
                    )
                )
            }
            jsonObject.keySet().contains("fileData") -> {
                Part.RemoteImage(
                    context.deserialize(
                        jsonObject.get("fileData"),
                        FileData::class.java
                    )
                )
            }

            else -> {
                // An object with none of the three keys, such as {}, ends here.
                throw JsonParseException("Unknown Part type: $jsonObject")
            }
        }
    }
}
