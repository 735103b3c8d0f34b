/*
 * Applies the currently selected prompt-id filter to freshly loaded paging data, then stores the
 * raw data, the filtered data and the subtitle in the view state.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation

import androidx.paging.PagingData
import androidx.paging.filter
import app.dialogs.HistoryItem
import app.dialogs.PagingDataMapper
import app.dialogs.UiState2

internal suspend inline fun HistoryViewModel.onPagingData(pagingData: PagingData<HistoryItem>) {
    // With no filter selected, the filtered data is the same object as the raw data.
    val filteredList = if (getState().filterPromptIds.isEmpty()) {
        pagingData
    } else {
        pagingData.filter { isItemInPromptIds(it) }
    }
    val subtitle = buildSubtitle(getState().filterPromptIds)
    viewState.update { PagingDataMapper(pagingData, filteredList, subtitle)(this) as UiState2 }
}
