/*
 * A category with no prompts is never a math category, since any on an empty list is false.
 */
package promptutil

import app.prompts.tree.Category
import homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.model.Type

object PromptUtils {

    /** A math category is one that holds a prompt of type MATH. */
    fun isMathCategory(category: Category): Boolean = category.prompts.any { it.type == Type.MATH }
}
