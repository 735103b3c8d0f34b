/*
 * Deletes the chat behind a history item through the chat history interactor.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation

import app.dialogs.HistoryItem

internal suspend fun BookmarksViewModel.deleteItem(item: HistoryItem) {
    chatHistoryInteractor.deleteChat(item.chatId)
}
