/*
 * Starts the dislike flow: the item is stored as pending for the later option callback, and the
 * prompt subtitle, lowercased with the root locale, is passed to the dislike options effect.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.scan

import chatcontract.ShowDislikeOptionsEffect
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem
import java.util.Locale

internal suspend fun ScanChatViewModel.onDislikeClickedEffect(item: ChatItem.ScanChatMessageItem.ResultBlocMessageItem) {
    val prompt = currentState().prompt
    // With no prompt in state, nothing is stored or shown.
    if (prompt != null) {
        pendingDislikeItem = item
        container.postSideEffect(ShowDislikeOptionsEffect(prompt.subtitle.lowercase(Locale.ROOT)))
    }
}
