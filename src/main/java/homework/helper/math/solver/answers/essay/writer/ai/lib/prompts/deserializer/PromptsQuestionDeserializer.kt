/*
 * Builds a PromptsQuestion from a JSON object whose "generation" entry is parsed as
 * PromptTemplates through the deserialization context.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.deserializer

import prompts.PromptTemplates
import prompts.PromptsQuestion
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * A custom [JsonDeserializer] for handling the deserialization of a structured Json object
 * holding a "generation" entry.
 */
internal class PromptsQuestionDeserializer : JsonDeserializer<PromptsQuestion> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PromptsQuestion {
        val jsonObject = json.asJsonObject

        // Unlike PromptContent, this deserializer treats generation as required. getAsJsonObject
        // throws if the key holds something other than an object.
        val generation: PromptTemplates = jsonObject.getAsJsonObject("generation").let {
            context.deserialize<PromptTemplates>(it, PromptTemplates::class.java)
        }

        return PromptsQuestion(generation)
    }

}
