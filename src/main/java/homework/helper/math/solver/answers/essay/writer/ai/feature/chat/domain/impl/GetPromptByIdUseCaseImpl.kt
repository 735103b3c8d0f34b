/*
 * Looks up a prompt by its id through PromptsManager, running the lookup on the IO dispatcher.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import prompts.PromptsManager

internal class GetPromptByIdUseCaseImpl(private val promptsManager: PromptsManager) {
    suspend operator fun invoke(promptId: Int) = withContext(Dispatchers.IO) {
        promptsManager.getPromptById(promptId)
    }
}
