/*
 * Looks up a prompt by its integer id through PromptsManager, moving the call onto the IO
 * dispatcher.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chats.domain.impl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import prompts.PromptsManager

/**
 * Use case for getting prompt by id
 *
 */
internal class GetPromptByIdUseCaseImpl(
    internal val promptsManager: PromptsManager
) {

    /**
     * The return type is inferred from getPromptById, so it follows whatever that method declares.
     */
    suspend operator fun invoke(promptId: Int) = withContext(Dispatchers.IO) {
        promptsManager.getPromptById(promptId)
    }
}
