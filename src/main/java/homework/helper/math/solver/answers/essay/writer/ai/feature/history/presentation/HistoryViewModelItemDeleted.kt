/*
 * Deletes the item's chat through the history interactor, using its chat id.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation

import app.dialogs.HistoryItem

internal suspend fun HistoryViewModel.onItemDeleted(item: HistoryItem) {
    chatHistoryInteractor.deleteChat(item.chatId)
}
