/*
 * Sets the bookmark flag of one chat in the history repository. The chat id and the flag are fixed
 * at construction, so repeated calls write the same value.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.history.domain.impl

import homework.helper.math.solver.answers.essay.writer.ai.lib.database.repository.impl.ChatHistoryRepositoryImpl
import kotlinx.coroutines.CoroutineScope

internal class UpdateChatBookmarkAction(
    private val repository: ChatHistoryRepositoryImpl,
    private val chatId: String,
    private val isBookmark: Boolean,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        repository.updateChatBookmark(chatId, isBookmark)
    }
}
