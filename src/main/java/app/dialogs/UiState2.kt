/*
 * Immutable snapshot of the history screen's state: the unfiltered and filtered PagingData, the
 * selected prompt ids and the filter button label. Its toString prints the name UiState rather
 * than the class name.
 */
package app.dialogs

import androidx.paging.PagingData

// Define a state data class to hold all UI data
data class UiState2(
    val filterPromptIds: List<Int>,
    val originalHistoryPagingData: PagingData<HistoryItem>,
    val filteredHistoryPagingData: PagingData<HistoryItem>,
    val buttonFilterText: String
) {
    override fun toString(): String =
        "UiState(filterPromptIds=$filterPromptIds, originalHistoryPagingData=$originalHistoryPagingData, " +
            "filteredHistoryPagingData=$filteredHistoryPagingData, buttonFilterText=$buttonFilterText)"
}
