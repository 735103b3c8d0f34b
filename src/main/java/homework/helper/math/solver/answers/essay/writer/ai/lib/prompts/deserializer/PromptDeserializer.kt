/*
 * Turns one JSON prompt object into a Prompt. It reads every field as required except questions,
 * and maps the text code in type onto the Type enum.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.model.Type
import app.prompts.tree.Prompt
import java.lang.reflect.Type as ReflectType

class PromptDeserializer : JsonDeserializer<Prompt> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: ReflectType,
        context: JsonDeserializationContext
    ): Prompt {
        val jsonObject = json.asJsonObject
        // A missing questions array gives null, not an empty list. The type code is matched as
        // text, so "3" becomes BIOLOGY. Any code outside -1 to 8 throws IllegalArgumentException,
        // and that aborts the parse of the whole tree.
        return Prompt(
            id = jsonObject.get("id").asInt,
            title = jsonObject.get("title").asString,
            subtitle = jsonObject.get("subtitle").asString,
            system = jsonObject.get("system").asString,
            text = jsonObject.get("text").asString,
            questions = jsonObject.getAsJsonArray("questions")?.map { it.asString },
            type = when (val typeValue = jsonObject.get("type").asString) {
                "-1" -> Type.ANY
                "0" -> Type.MATH
                "1" -> Type.QUIZZES_AND_TESTS
                "2" -> Type.PHYSICS
                "3" -> Type.BIOLOGY
                "4" -> Type.CHEMISTRY
                "5" -> Type.ESSAYS
                "6" -> Type.SUMMARIES
                "7" -> Type.LANGUAGES
                "8" -> Type.REWRITES
                else -> throw IllegalArgumentException("Unknown type: $typeValue")
            },
            color = jsonObject.get("color").asString
        )
    }
}
