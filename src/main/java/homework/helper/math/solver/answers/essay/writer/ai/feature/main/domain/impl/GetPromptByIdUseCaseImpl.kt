/*
 * Looks up a prompt by id through the prompts manager on the IO dispatcher, returning whatever
 * getPromptById gives.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl

import prompts.PromptsManager
import homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.manager.impl.PromptsManagerImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetPromptByIdUseCaseImpl(val promptsManager: PromptsManager) {
    /**
     * This requires a PromptsManagerImpl behind the interface.
     */
    suspend operator fun invoke(id: Int) = withContext(Dispatchers.IO) {
        (promptsManager as PromptsManagerImpl).getPromptById(id)
    }
}
