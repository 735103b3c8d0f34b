/*
 * Filters the unfiltered history by the chosen prompt ids, logs the matching task texts, and
 * stores the filters, filtered data and subtitle in the view state.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation

import androidx.paging.filter
import app.dialogs.PagingDataMapper
import app.dialogs.UiState2

internal suspend fun HistoryViewModel.onFiltersApplied(filters: List<Int>) {
    // An unchanged selection returns early, so no analytics event is sent and the state is not
    // touched.
    if (filters != getState().filterPromptIds) {
        var filterList = getState().originalHistoryPagingData
        // An empty selection leaves the full history visible rather than hiding every item.
        if (filters.isNotEmpty()) {
            filterList = filterList.filter { filterHistoryPredicate(filters, it) }
        }
        val subtitle = buildSubtitle(filters)
        val taskTypes = getSubtitleTasksByAnyUseCase.collectPromptTexts(filterList)
        trackFiltersAdded(taskTypes)
        viewState.update { PagingDataMapper(filters, filterList, subtitle)(this) as UiState2 }
    }
}
