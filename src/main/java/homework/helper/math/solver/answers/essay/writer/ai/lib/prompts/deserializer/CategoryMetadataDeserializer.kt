/*
 * Builds a CategoryMetadata by hand from a JSON object, giving optional fields defaults instead of
 * nulls.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.deserializer

import prompts.CategoryMetadata
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

internal class CategoryMetadataDeserializer : JsonDeserializer<CategoryMetadata> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CategoryMetadata {
        val jsonObject = json.asJsonObject

        val id: Long = jsonObject["id"].asLong
        val name: String = jsonObject["name"].asString
        // A missing visibleOnUI key gives true. The id and name keys have no fallback, so if
        // either is absent the access throws.
        val visibleOnUI: Boolean = jsonObject["visibleOnUI"]?.asBoolean ?: true
        // If tags is absent the list is empty. Each element is read with asString, so
        // ["math","essay"] becomes [math, essay].
        val tags: JsonArray? = if (jsonObject.has("tags")) jsonObject["tags"].asJsonArray else null
        val tagsList = tags?.map { it.asString } ?: emptyList()

        return CategoryMetadata(
            id = id,
            name = name,
            visibleOnUI = visibleOnUI,
            tags = tagsList
        )
    }
}
