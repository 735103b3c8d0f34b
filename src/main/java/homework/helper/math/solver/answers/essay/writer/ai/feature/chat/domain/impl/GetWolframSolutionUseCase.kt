/*
 * Declares the suspend use case the math chat calls to solve its task. It returns a Result that
 * the view model unpacks with onSuccess and onFailure.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl

import homework.helper.math.solver.answers.essay.writer.ai.lib.router.task.TaskSolverData
import homework.helper.math.solver.answers.essay.writer.ai.lib.wolframalpha.client.WolframSolutionData

/** Solves a recognised task with WolframAlpha. */
interface GetWolframSolutionUseCase {
    suspend operator fun invoke(data: TaskSolverData.WolframSolverData): Result<WolframSolutionData>
}
