/*
 * Builds a Category from a JSON object with id, name and a prompts array. Each array element goes
 * back through the Gson context, so the registered Prompt adapter parses it.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import app.prompts.tree.Category
import app.prompts.tree.Prompt
import java.lang.reflect.Type

class CategoryDeserializer : JsonDeserializer<Category> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Category {
        val jsonObject = json.asJsonObject
        return Category(
            id = jsonObject.get("id").asLong,
            name = jsonObject.get("name").asString,
            prompts = jsonObject.getAsJsonArray("prompts").mapTo(ArrayList()) {
                context.deserialize<Prompt>(
                    it,
                    Prompt::class.java
                )
            }
        )
    }
}
