/*
 * Streams chat history pages as HistoryItem values. A Pager pulls chat entities from the
 * interactor's repository through ChatPagingSourceFactory, and each loaded entity is converted by
 * ChatEntityToHistoryItem.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.history.domain.impl

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import app.dialogs.HistoryItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import paging.ChatPagingSourceFactory

internal class AllChatsPager(
    private val interactor: ChatHistoryInteractorImpl,
    private val pagingConfig: PagingConfig
) {
    suspend operator fun invoke(scope: CoroutineScope): Flow<PagingData<HistoryItem>> {
        val repository = interactor.chatHistoryRepository
        // The factory gets 1 here and 0 in BookmarkedChatsPager. Entities in each page are mapped
        // as that page loads.
        return Pager(
            config = pagingConfig,
            pagingSourceFactory = ChatPagingSourceFactory(repository, 1)
        ).flow
            .map { pagingData -> pagingData.map { entity -> ChatEntityToHistoryItem(interactor)(entity) } }
    }
}
