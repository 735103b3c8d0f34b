/*
 * Maps a single ChatEntity to a HistoryItem by running toHistoryItem with the interactor as
 * receiver. AllChatsPager applies it to every loaded entity.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.history.domain.impl

import chat.entity.ChatEntity
import app.dialogs.HistoryItem

internal class ChatEntityToHistoryItem(
    private val interactor: ChatHistoryInteractorImpl
) {
    suspend operator fun invoke(entity: ChatEntity): HistoryItem {
        return with(interactor) { entity.toHistoryItem() }
    }
}
