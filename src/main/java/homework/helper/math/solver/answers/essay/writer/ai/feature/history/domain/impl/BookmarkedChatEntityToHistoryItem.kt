/*
 * Turns one ChatEntity into a HistoryItem by running toHistoryItem with the interactor as
 * receiver, the same way ChatEntityToHistoryItem does.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.history.domain.impl

import chat.entity.ChatEntity
import app.dialogs.HistoryItem

internal class BookmarkedChatEntityToHistoryItem(
    private val interactor: ChatHistoryInteractorImpl
) {
    suspend operator fun invoke(entity: ChatEntity): HistoryItem {
        return with(interactor) { entity.toHistoryItem() }
    }
}
