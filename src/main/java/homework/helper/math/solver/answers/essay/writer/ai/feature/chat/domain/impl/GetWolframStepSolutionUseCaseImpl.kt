/*
 * Asks the client for step-by-step solution lines, pairing the given input as the expand id with
 * the client's last stored input, and returns the Result from getStepSolution unchanged.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl

import homework.helper.math.solver.answers.essay.writer.ai.lib.wolframalpha.client.WolframClient
import kotlinx.coroutines.coroutineScope

internal class GetWolframStepSolutionUseCaseImpl(
    private val wolframClient: WolframClient,
) : GetWolframStepSolutionUseCase {
    override suspend fun invoke(input: String): Result<List<String>> = coroutineScope {
        wolframClient.getStepSolution(
            expandId = input,
            nInput = getLastInput(),
        )
    }

    /**
     * Read at call time, so it reflects the client's state when the step request is made.
     */
    private suspend fun getLastInput(): String {
        return wolframClient.getLastInput()
    }
}
