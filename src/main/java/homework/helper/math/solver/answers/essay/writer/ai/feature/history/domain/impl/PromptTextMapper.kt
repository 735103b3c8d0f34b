package homework.helper.math.solver.answers.essay.writer.ai.feature.history.domain.impl

import androidx.paging.PagingData
import androidx.paging.map
import app.dialogs.HistoryItem
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.ktx.toList
import homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.manager.impl.PromptsManagerImpl
import prompts.PromptsManager

/**
 * Both methods cast promptsManager to PromptsManagerImpl, so any other PromptsManager
 * implementation fails with ClassCastException on first use.
 */
class PromptTextMapper(val promptsManager: PromptsManager) {

    /**
     * Returns an empty string when no prompt exists for the index or its title is null.
     */
    suspend fun loadPromptText(index: Int): String =
        (promptsManager as PromptsManagerImpl).getPromptById(index)?.title?.lowercase() ?: ""

    // Collects the items' prompt ids from the paged data, then looks up each prompt's lowercased title,
    // skipping indices without a prompt.
    suspend fun collectPromptTexts(data: PagingData<HistoryItem>): List<String> =
        data.map { it.promptId }
            .toList()
            .distinct()
            .mapNotNull { (promptsManager as PromptsManagerImpl).getPromptById(it)?.title?.lowercase() }
}
