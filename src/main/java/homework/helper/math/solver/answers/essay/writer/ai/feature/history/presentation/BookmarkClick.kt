/*
 * Unbookmarks an item's chat: passing false always clears its bookmark flag, whatever its current
 * state.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation

import app.dialogs.HistoryItem

internal suspend fun BookmarksViewModel.toggleBookmark(bookmark: HistoryItem) {
    chatHistoryInteractor.updateChatBookmark(bookmark.chatId, false)
}
