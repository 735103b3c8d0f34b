/*
 * Suspending helper that records a like on a scan result block by delegating to persistLike.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.scan

import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem

private suspend fun ScanChatViewModel.writeLikeAwait(item: ChatItem.ScanChatMessageItem.ResultBlocMessageItem) {
    persistLike(item)
}
