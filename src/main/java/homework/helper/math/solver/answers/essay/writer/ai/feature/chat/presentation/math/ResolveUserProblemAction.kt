/*
 * Action that calls the view model's startResolveUserProblem directly, without checking the
 * current items first.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math

class ResolveUserProblemAction(private val viewModel: MathChatViewModel) {

    suspend fun run() {
        viewModel.startResolveUserProblem()
    }
}
