/*
 * Looks up a single prompt by its numeric id through the prompts manager, running the lookup on
 * the IO dispatcher.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.discover.domain.impl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.prompts.tree.Prompt
import prompts.PromptsManager

class GetPromptByIdUseCaseImpl(
    private val promptsManager: PromptsManager
) {

    suspend operator fun invoke(promptId: Int): Prompt {
        return withContext(Dispatchers.IO) { promptsManager.getPromptById(promptId) }
    }

}
