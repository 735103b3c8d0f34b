/*
 * Deletes one chat by id through the history repository. The id is fixed at construction, so each
 * instance targets a single chat.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.history.domain.impl

import homework.helper.math.solver.answers.essay.writer.ai.lib.database.repository.impl.ChatHistoryRepositoryImpl
import kotlinx.coroutines.CoroutineScope

internal class DeleteChatAction(
    private val repository: ChatHistoryRepositoryImpl,
    private val chatId: String
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        repository.deleteChat(chatId)
    }
}
