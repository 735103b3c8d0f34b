/*
 * Finds a math prompt id by walking the prompts tree: first the category PromptUtils marks as
 * math, then the first MATH-typed prompt inside it.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl

import prompts.PromptsManager
import promptutil.PromptUtils
import app.prompts.tree.Category
import app.prompts.tree.Prompt
import homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.manager.impl.PromptsManagerImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.model.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetMathPromptIdUseCaseImpl(
    private val promptsManager: PromptsManager
) {
    suspend operator fun invoke(): Int = withContext(Dispatchers.IO) {
        // The cast requires the injected manager to be a PromptsManagerImpl, and any other
        // implementation throws ClassCastException.
        val tree = (promptsManager as PromptsManagerImpl)
            .getPromptsTree()

        // A null tree or category list leaves this null, which still ends in the fallback id.
        val mathCategory: Category? = tree
            ?.categories
            ?.firstOrNull { PromptUtils.isMathCategory(it) }

        val mathPrompt: Prompt? = mathCategory
            ?.prompts
            ?.firstOrNull { it.type == Type.MATH }

        // Fallback id when no math prompt is available
        mathPrompt?.id ?: 100
    }
}
