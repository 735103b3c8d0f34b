/*
 * Produces a copy of the chat state whose first property is the item list supplied when this
 * update was built.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math

import chatstate.ChatUiState
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem

internal class FindSolutionStepsUpdate(val items: List<ChatItem>) : (ChatUiState) -> ChatUiState {
    override fun invoke(state: ChatUiState): ChatUiState {
        return state.copy(items)
    }
}
