package homework.helper.math.solver.answers.essay.writer.ai.feature.history.domain.impl

import androidx.paging.PagingData
import app.dialogs.HistoryItem
import logging.Logger
import prompts.PromptsManager
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.ktx.toList
import homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.manager.impl.PromptsManagerImpl

internal class GetAvailableFiltersUseCaseImpl(
    private val promptsManager: PromptsManager,
) {
    suspend operator fun invoke(pagingData: PagingData<HistoryItem>): List<Int> {
        // The cast throws ClassCastException if any other PromptsManager implementation is
        // injected.
        // Called for its effects only: it loads the prompts tree if that is not loaded yet.
        (promptsManager as PromptsManagerImpl).getPromptsTree()
        // Keeps first-seen order and drops repeated ids, so prompt ids 3, 1, 3, 2 give [3, 1, 2].
        val viewTypesCache = LinkedHashSet<Int>()
        pagingData
            .toList()
            .map { it.promptId }
            .toCollection(viewTypesCache)
        Logger.d { "viewTypesCache.size -> ${viewTypesCache.size}" }
        return viewTypesCache.toList()
    }
}
