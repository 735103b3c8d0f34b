/*
 * Passes a chat's bookmark flag straight to the repository, keyed by the string chat id.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.domain.impl

internal suspend fun ChatHistoryInteractorImpl.updateChatBookmarkStatus(
    chatId: String,
    isBookmarked: Boolean
) {
    repository.updateBookmarkStatus(chatId, isBookmarked)
}
