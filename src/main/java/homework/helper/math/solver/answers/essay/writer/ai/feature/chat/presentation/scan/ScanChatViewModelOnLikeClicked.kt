/*
 * On a like tap, calls the like tracking hook and then marks the given result item as liked.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.scan

import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem

internal suspend fun ScanChatViewModel.onLikeClickedEffect(item: ChatItem.ScanChatMessageItem.ResultBlocMessageItem) {
    trackLikeEvent()
    markLiked(item)
}
