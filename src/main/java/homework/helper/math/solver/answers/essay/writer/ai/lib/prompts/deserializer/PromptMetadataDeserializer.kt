/*
 * Builds a PromptMetadata from a JSON object. Required scalar fields are read directly, the type
 * field goes through the context, and tags and visibleOnUI get defaults.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.deserializer

import prompts.PromptMetadata
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.model.PromptType
import java.lang.reflect.Type

internal class PromptMetadataDeserializer : JsonDeserializer<PromptMetadata> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PromptMetadata {
        val jsonObject = json.asJsonObject

        // The id, title and color keys are required. If any is missing, the access on the absent
        // element throws.
        val id: Int = jsonObject["id"].asInt
        val title: String = jsonObject["title"].asString
        // The "type" element is passed to the context, so PromptType is read by Gson's enum
        // handling or by any adapter registered for it.
        val type: PromptType = context.deserialize(
            jsonObject["type"],
            PromptType::class.java
        )
        val color: String = jsonObject["color"].asString
        // When visibleOnUI is missing it defaults to true, and when tags is missing it becomes an
        // empty list, as in the category deserializer.
        val visibleOnUI: Boolean = jsonObject["visibleOnUI"]?.asBoolean ?: true
        val tags: JsonArray? = if (jsonObject.has("tags")) jsonObject["tags"].asJsonArray else null
        val tagsList = tags?.map { it.asString } ?: emptyList()

        return PromptMetadata(
            id = id,
            title = title,
            type = type,
            color = color,
            visibleOnUI = visibleOnUI,
            tags = tagsList
        )
    }
}
