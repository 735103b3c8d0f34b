/*
 * Looks up the Prompt for the promptId given at construction through PromptsManagerImpl and
 * returns whatever getPromptById yields, null included. The cast throws for any other manager
 * type.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chats.domain.impl

import homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.manager.impl.PromptsManagerImpl
import app.prompts.tree.Prompt

internal class GetPromptByIdUseCaseImplInvoke(private val useCase: GetPromptByIdUseCaseImpl, private val promptId: Int) {
    suspend operator fun invoke(): Prompt? = (useCase.promptsManager as PromptsManagerImpl).getPromptById(promptId)
}
