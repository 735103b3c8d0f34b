/*
 * Toggles a chat's bookmark flag and, only when a bookmark is being added, logs the task text and
 * runs the rating check.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation

import app.dialogs.HistoryItem

internal suspend fun HistoryViewModel.onBookmarkClicked(item: HistoryItem) {
    chatHistoryInteractor.updateChatBookmark(item.chatId, !item.isBookmark)
    // The item still holds its old flag, so false here means the bookmark is being added.
    if (!item.isBookmark) {
        val taskText = getSubtitleTasksByAnyUseCase.loadPromptText(item.promptId)
        trackBookmarkAdded(taskText)
        handleRateReview()
    }
}
