/*
 * Reads a PromptTemplates from a JSON object with three optional variants, "default", "text" and
 * "image". Each present variant is handed back to the context as a PromptConfiguration, which lets
 * a registered configuration deserializer parse it.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.deserializer

import prompts.PromptConfiguration
import prompts.PromptTemplates
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import json.getObject
import java.lang.reflect.Type

internal class PromptTemplatesDeserializer : JsonDeserializer<PromptTemplates> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PromptTemplates {
        val jsonObject = json.asJsonObject

        // A variant for which getObject returns null stays null. For example, {"default":{…}}
        // alone gives null text and null image.
        val default = jsonObject.getObject("default")?.let {
            context.deserialize<PromptConfiguration>(it, PromptConfiguration::class.java)
        }
        val text = jsonObject.getObject("text")?.let {
            context.deserialize<PromptConfiguration>(it, PromptConfiguration::class.java)
        }
        val image = jsonObject.getObject("image")?.let {
            context.deserialize<PromptConfiguration>(it, PromptConfiguration::class.java)
        }

        return PromptTemplates(
            default = default,
            text = text,
            image = image
        )
    }
}
