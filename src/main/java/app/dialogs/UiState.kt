/*
 * State holding one paged stream of history items, replaced through copy.
 */
package app.dialogs

import androidx.paging.PagingData


data class UiState(val bookmarksItems: PagingData<HistoryItem>)
