/*
 * Sets or clears one chat's bookmark flag by forwarding the chat id and the flag to the chat
 * history repository.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.updateChatBookmarkStatusBlock(
    interactor: ChatHistoryInteractorImpl,
    chatId: String,
    isBookmarked: Boolean
) {
    interactor.chatHistoryRepository.updateChatBookmark(
        chatId = chatId,
        isBookmark = isBookmarked
    )
}
