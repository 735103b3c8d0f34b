/*
 * Replaces the state's first property with the item list given at construction.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math

import chatstate.ChatUiState
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem

internal class CreateUserProblemUpdate(items: ArrayList<ChatItem>) : (ChatUiState) -> ChatUiState {
    /**
     * This is the same object as the caller's ArrayList, so later changes to that list show
     * through here.
     */
    val items: List<ChatItem> = items

    override fun invoke(currentState: ChatUiState): ChatUiState {
        return currentState.copy(items)
    }
}
