/*
 * Loads a prompt by id from PromptsManager on the IO dispatcher, so that callers on the main
 * thread can suspend instead of blocking.
 */
package homework.helper.math.solver.answers.essay.writer.feature.like.domain.impl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import prompts.PromptsManager

class GetPromptByIdUseCaseImpl(
    private val promptsManager: PromptsManager
) {

    suspend operator fun invoke(promptId: Int) =
        withContext(Dispatchers.IO) {
            promptsManager.getPromptById(promptId)
        }
}
