/*
 * Streams bookmarked chats as paged data into the view state, using the shared paging config from
 * HistoryViewModel.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.collectLatest

internal suspend fun BookmarksViewModel.loadBookmarks() {
    chatHistoryInteractor.getBookmarkedChats(HistoryViewModel.pagingConfig)
        .cachedIn(viewModelScope).collectLatest {
            viewState.update { copy(bookmarksItems = it) }
        }
}
