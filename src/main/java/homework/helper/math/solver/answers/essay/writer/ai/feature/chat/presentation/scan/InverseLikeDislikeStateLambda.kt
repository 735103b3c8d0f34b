/*
 * Reducer that swaps a ScanChatState's item list for the list given at construction; the caller
 * builds that list, and the other fields carry over.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.scan

import scanchat.ScanChatState
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem

internal class InverseLikeDislikeStateLambda(
    private val items: List<ChatItem>,
) : (ScanChatState) -> ScanChatState {
    override fun invoke(state: ScanChatState): ScanChatState {
        val items: List<ChatItem> = items
        return state.copy(items = items)
    }
}
