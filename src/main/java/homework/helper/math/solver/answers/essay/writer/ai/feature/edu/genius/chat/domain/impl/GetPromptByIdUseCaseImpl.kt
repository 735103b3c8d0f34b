/*
 * Looks up a chat request by its numeric id through the prompt manager.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.domain.impl

import kotlinx.coroutines.coroutineScope
import promptmodel.ChatRequest
import prompts.PromptManager

internal class GetPromptByIdUseCaseImpl(
    private val promptManager: PromptManager,
) : GetPromptByIdUseCase {

    override suspend fun invoke(id: Int): ChatRequest {
        return coroutineScope {
            // Any exception thrown by getPromptById passes straight through to the caller.
            promptManager.getPromptById(id)
        }
    }
}
