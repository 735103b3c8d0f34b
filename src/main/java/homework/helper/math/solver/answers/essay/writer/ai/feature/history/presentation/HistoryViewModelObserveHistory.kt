/*
 * Subscribes to the paged chat history and hands each new PagingData to onPagingData, which
 * filters it and updates the view state.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn

internal suspend fun HistoryViewModel.observeHistory() {
    // collectLatest drops unfinished handling when newer data arrives, and this call suspends for
    // as long as the flow keeps emitting.
    chatHistoryInteractor.getAllChats(HistoryViewModel.pagingConfig)
        .cachedIn(viewModelScope)
        .flowOn(Dispatchers.IO)
        .distinctUntilChanged()
        .collectLatest { onPagingData(it) }
}
