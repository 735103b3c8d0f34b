/*
 * Turns a JSON object into a PromptContent with an optional generation template, an optional
 * regeneration template and a list of question strings. The template objects are handed back to
 * the deserialization context, so a PromptTemplates deserializer registered there parses them.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.deserializer

import prompts.PromptContent
import prompts.PromptTemplates
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import json.getObject

import java.lang.reflect.Type

internal class PromptContentDeserializer : JsonDeserializer<PromptContent> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PromptContent {
        val jsonObject = json.asJsonObject

        // Each template stays null when getObject yields nothing for its key, so PromptContent may
        // hold null templates.
        val generation = jsonObject.getObject("generation")?.let {
            context.deserialize<PromptTemplates>(it, PromptTemplates::class.java)
        }
        val regeneration = jsonObject.getObject("regeneration")?.let {
            context.deserialize<PromptTemplates>(it, PromptTemplates::class.java)
        }
        // If "questions" is absent the list is empty. If it is present it must be an array,
        // otherwise asJsonArray throws.
        val questionsArray: JsonArray? =
            if (jsonObject.has("questions")) jsonObject["questions"].asJsonArray else null
        val questionsList = questionsArray?.map { it.asString } ?: emptyList()

        return PromptContent(
            generation = generation,
            regeneration = regeneration,
            questions = questionsList
        )
    }
}
