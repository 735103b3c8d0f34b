/*
 * Produces the ask-anything Prompt by casting the use case's promptsManager to PromptsManagerImpl.
 * Any other manager implementation makes the cast throw ClassCastException.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chats.domain.impl

import homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.manager.impl.PromptsManagerImpl
import app.prompts.tree.Prompt

internal class CreateAnyAskingPromptUseCaseImplInvoke(private val useCase: CreateAnyAskingPromptUseCaseImpl) {
    suspend operator fun invoke(): Prompt = (useCase.promptsManager as PromptsManagerImpl).createAskAnythingPrompt()
}
