/*
 * Declares the suspend call that turns a pod's step query into the step lines stored on that pod.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl

/** The steps of a pod's step-by-step state for the last solved task. */
interface GetWolframStepSolutionUseCase {
    suspend operator fun invoke(input: String): Result<List<String>>
}
