/*
 * Reads the optional "system" and "prompt" sections of a JSON object into a PromptConfiguration.
 * Each section that getObject returns goes through the toList extension. A section for which
 * getObject returns null gives an empty list.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.deserializer

import prompts.PromptConfiguration
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import json.getObject
import json.toList
import java.lang.reflect.Type

internal class PromptConfigurationDeserializer : JsonDeserializer<PromptConfiguration> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PromptConfiguration {
        val jsonObject = json.asJsonObject

        val systemJsonObject = jsonObject.getObject(key = "system")
        val promptJsonObject: JsonObject? = jsonObject.getObject(key = "prompt")

        // Both arguments are always non-null lists. For example, {"system":{…}} with no "prompt"
        // key gives an empty prompt list.
        return PromptConfiguration(
            system = systemJsonObject?.toList() ?: emptyList(),
            prompt = promptJsonObject?.toList() ?: emptyList()
        )
    }
}
