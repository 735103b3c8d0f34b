package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.domain.impl

import model.PromptData
import prompts.DayChatState

internal suspend fun GetPromptDataInteractorImpl.getScanPromptsBody(promptId: Int): List<PromptData> {
    // Null categories, or a non-null list with no category matching
    // DayChatState, give an empty list.
    val category = promptManager.getScanCategories()?.categories?.firstOrNull {
        DayChatState.matches(it)
    }
    // Every request in the chosen category is tagged with the same promptId passed in.
    return category
        ?.requests
        .orEmpty()
        .map { request -> request.toPromptData(promptId) }
}
