/*
 * Builds the ask-anything prompt through PromptsManager on the IO dispatcher and returns it.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chats.domain.impl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.prompts.tree.Prompt
import prompts.PromptsManager

/**
 * Use case for creating any asking prompt
 */
internal class CreateAnyAskingPromptUseCaseImpl(
    internal val promptsManager: PromptsManager
) {

    /**
     * The caller suspends until the manager returns, and any exception from
     * createAskAnythingPrompt comes back out unchanged through withContext.
     */
    suspend fun invoke(): Prompt = withContext(Dispatchers.IO) {
        promptsManager.createAskAnythingPrompt()
    }
}
