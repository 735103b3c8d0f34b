/*
 * Starts solving the user's problem only when the current items contain no pod message items; when
 * any pod item is already present, it does nothing.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math

import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem

class MathChatViewModelOnUserRequestReady(
    private val viewModel: MathChatViewModel
) {

    suspend fun run() {
        val podItems =
            viewModel.currentState().items.filterIsInstance<ChatItem.MathChatMessageItem.PodBlocMessageItem>()
        if (podItems.isEmpty()) {
            viewModel.startResolveUserProblem()
        }
    }
}
