/*
 * Each call builds a fresh PagingSource from the DAO; Paging needs a new source after every
 * invalidation, so none may be reused.
 */
package paging

import androidx.paging.PagingSource
import chat.entity.ChatEntity
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.repository.impl.ChatHistoryRepositoryImpl

/** The history's paging source factory: kind 0 pages the bookmarked chats, any other kind every chat, newest first. */
class ChatPagingSourceFactory(
    private val repository: ChatHistoryRepositoryImpl,
    private val kind: Int,
) : () -> PagingSource<Int, ChatEntity> {
    override fun invoke(): PagingSource<Int, ChatEntity> =
        if (kind == 0) repository.chatHistoryDao.getBookmarkedChats() else repository.chatHistoryDao.getAllChats()
}
