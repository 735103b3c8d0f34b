/*
 * Parses the top-level prompts document into a PromptsContainer, holding a version string and the
 * categories in array order.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.deserializer

import prompts.PromptCategory
import prompts.PromptsContainer
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

internal class PromptsContainerDeserializer : JsonDeserializer<PromptsContainer> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PromptsContainer {
        val jsonObject = json.asJsonObject

        // The version and categories keys are required. If either is missing, the access throws
        // rather than defaulting.
        val version: String = jsonObject["version"].asString

        // Each element is handed to the context as a PromptCategory. A deserializer registered for
        // that type therefore controls how a category is parsed.
        val categories: JsonArray = jsonObject.getAsJsonArray("categories")
        val categoriesList = categories.map {
            context.deserialize<PromptCategory>(
                it, PromptCategory::class.java
            )
        }

        return PromptsContainer(
            version = version,
            categories = categoriesList
        )
    }

}
