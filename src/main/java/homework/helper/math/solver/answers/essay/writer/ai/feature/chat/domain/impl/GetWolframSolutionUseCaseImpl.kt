/*
 * Turns a task's formula into a solver input and fetches its solution. The three formula notations
 * are packed into one request, the repository resolves them to an input string, the client is
 * given that input through appendInput, and only then is getSolution called with it. The append
 * happens before the solution request on the same client.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl

import homework.helper.math.solver.answers.essay.writer.ai.lib.router.task.TaskSolverData
import homework.helper.math.solver.answers.essay.writer.ai.lib.wolframalpha.client.WolframClient
import homework.helper.math.solver.answers.essay.writer.ai.lib.wolframalpha.repository.impl.WolframRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.wolframalpha.repository.WolframSolverRequest
import kotlinx.coroutines.coroutineScope

internal class GetWolframSolutionUseCaseImpl(
    private val wolframClient: WolframClient,
    private val wolframRepository: WolframRepositoryImpl,
) : GetWolframSolutionUseCase {
    /**
     * coroutineScope returns its last expression, so the caller receives whatever getSolution
     * returns.
     */
    override suspend fun invoke(data: TaskSolverData.WolframSolverData) = coroutineScope {
        val wolframSolverRequest = WolframSolverRequest(
            latex = data.latex,
            mathMl = data.mathMl,
            asciiMath = data.asciiMath,
        )
        // A null from the repository becomes an empty string, so appendInput and getSolution are
        // still called instead of the use case stopping early.
        val input = wolframRepository.getInput(wolframSolverRequest) ?: ""
        appendInput(input)
        wolframClient.getSolution(input)
    }

    private suspend fun appendInput(input: String) {
        wolframClient.appendInput(input)
    }
}
