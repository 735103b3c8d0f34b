/*
 * Streams chat history pages as HistoryItem values through the same Pager pipeline as
 * AllChatsPager. The factory argument differs (0 here, 1 there), and conversion goes through
 * BookmarkedChatEntityToHistoryItem.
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

internal class BookmarkedChatsPager(
    private val interactor: ChatHistoryInteractorImpl,
    private val pagingConfig: PagingConfig
) {
    suspend operator fun invoke(scope: CoroutineScope): Flow<PagingData<HistoryItem>> {
        val repository = interactor.chatHistoryRepository
        // A new converter is built for each entity. It holds only the interactor, so every item
        // converts the same way.
        return Pager(
            config = pagingConfig,
            pagingSourceFactory = ChatPagingSourceFactory(repository, 0)
        ).flow
            .map { pagingData -> pagingData.map { entity -> BookmarkedChatEntityToHistoryItem(interactor)(entity) } }
    }
}
