/*
 * Looks up the chat request for an id and converts it to prompt data, or returns null.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.domain.impl

import model.PromptData

internal suspend fun GetPromptDataInteractorImpl.getPromptByIdBody(promptId: Int): PromptData? {
    return promptManager
        .getChatRequest(promptId = promptId)
        ?.toPromptData(promptId)
}
