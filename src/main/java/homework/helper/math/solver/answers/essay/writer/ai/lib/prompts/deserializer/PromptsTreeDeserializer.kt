/*
 * Reads the root object's categories array into a PromptsTree and passes each element to the
 * Category adapter. This is the entry point that pulls in the Category and Prompt deserializers in
 * turn.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import app.prompts.tree.Category
import app.prompts.tree.PromptsTree
import java.lang.reflect.Type

class PromptsTreeDeserializer : JsonDeserializer<PromptsTree> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PromptsTree {
        val jsonObject = json.asJsonObject
        return PromptsTree(
            categories = jsonObject.getAsJsonArray("categories").mapTo(ArrayList()) {
                context.deserialize<Category>(
                    it,
                    Category::class.java
                )
            }
        )
    }
}
