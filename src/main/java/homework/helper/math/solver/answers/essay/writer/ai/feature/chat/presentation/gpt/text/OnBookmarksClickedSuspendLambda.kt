/*
 * Saves the bookmark flag for chatId, then copies it into the view state. Only when a bookmark is
 * added does it track this on IO and offer the BOOKMARKS_ADDED review prompt.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text

import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.RatePlacement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun GptChatViewModel.onBookmarksClicked(bookmarked: Boolean) {
    chatHistoryInteractor.updateChatBookmarkStatus(chatId, bookmarked)
    // Only the second element of bookmarkPair changes, and the first is kept.
    viewStateHolder.update { copy(bookmarkPair = bookmarkPair.first to bookmarked) }

    if (bookmarked) {
        withContext(Dispatchers.IO) {
            trackBookmarkAdded()
        }
        handleRateReview(RatePlacement.BOOKMARKS_ADDED, null)
    }
}
