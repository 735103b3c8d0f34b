/*
 * Queries WolframApi and turns the answer into text pods plus an optional plot, then fetches step
 * lines on demand. getSolution leaves every pod's steps empty and marks HIDE any pod whose states
 * offer a step-by-step input. That input is later passed back as expandId to getStepSolution.
 * appendInput and getLastInput share the lastInput field, and all failures, from the network or
 * from mapping, go through toSolvoApiException.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.wolframalpha.client.impl

import api.WolframApi
import app.network.mapping.toSolvoApiException
import homework.helper.math.solver.answers.essay.writer.ai.lib.wolframalpha.client.PlotSolution
import homework.helper.math.solver.answers.essay.writer.ai.lib.wolframalpha.client.PodSolution
import homework.helper.math.solver.answers.essay.writer.ai.lib.wolframalpha.client.StepByStepSolution
import homework.helper.math.solver.answers.essay.writer.ai.lib.wolframalpha.client.WolframClient
import homework.helper.math.solver.answers.essay.writer.ai.lib.wolframalpha.client.WolframSolutionData
import homework.helper.math.solver.answers.essay.writer.ai.lib.wolframalpha.network.model.Pod
import homework.helper.math.solver.answers.essay.writer.ai.lib.wolframalpha.network.model.WolframRequest
import homework.helper.math.solver.answers.essay.writer.ai.lib.wolframalpha.network.model.WolframResult
import homework.helper.math.solver.answers.essay.writer.ai.lib.wolframalpha.network.model.WolframStepRequest

class WolframClientImpl(
    private val wolframApi: WolframApi
) : WolframClient {

    /**
     * It starts empty, so getLastInput before any appendInput returns an empty string.
     */
    private var lastInput = ""

    override suspend fun appendInput(input: String) {
        lastInput = input
    }

    override suspend fun getLastInput(): String = lastInput

    /** Solves the input; an answer that Wolfram could not compute is a failure. */
    override suspend fun getSolution(input: String): Result<WolframSolutionData> {
        // mapCatching turns the check failure inside toSolutionData into a failed Result instead
        // of a throw.
        val result = wolframApi.getSolution(WolframRequest(maxWidth = MAX_WIDTH, width = WIDTH, input = input))
            .mapCatching { it.toSolutionData() }
        return result.exceptionOrNull()?.let { Result.failure(it.toSolvoApiException()) } ?: result
    }

    /** The steps of the pod state expandId (a pod's step-by-step state input) for the input, one a line. */
    override suspend fun getStepSolution(expandId: String, nInput: String): Result<List<String>> {
        // Uses the same width values as the main query, with podState naming the step-by-step
        // expansion.
        val request = WolframStepRequest(podState = expandId, maxWidth = MAX_WIDTH, width = WIDTH, input = nInput)
        // Keeps only subpods whose title contains "intermediate steps" in any case, splits their
        // plaintext into lines and drops blank lines. For example, "Step 1\n\nx=2" gives ["Step
        // 1", "x=2"]. When no subpod matches, the empty list is still a success.
        val result = wolframApi.getStepSolution(request).mapCatching { wolframResult ->
            wolframResult.queryResult.pods
                .flatMap { it.subpods }
                .filter { it.title.contains(STEPS_TITLE, ignoreCase = true) }
                .flatMap { it.plaintext.orEmpty().lines() }
                .filter { it.isNotBlank() }
        }
        return result.exceptionOrNull()?.let { Result.failure(it.toSolvoApiException()) } ?: result
    }

    private fun WolframResult.toSolutionData(): WolframSolutionData {
        // Both flags must hold, success true and error false; otherwise an IllegalStateException
        // quoting the input fails the mapping.
        check(queryResult.success && !queryResult.error) { "Wolfram could not solve \"${queryResult.inputString}\"" }
        // Only the first pod whose id contains "Plot" in any case becomes the plot, and later
        // plot-like pods stay in the text list.
        val plotPod = queryResult.pods.firstOrNull { it.id.contains(PLOT_ID, ignoreCase = true) }
        // The identity comparison excludes exactly that one pod. Plot images are the subpods' img
        // src values, and subpods without an image are skipped.
        return WolframSolutionData(
            podSolutions = ArrayList(queryResult.pods.filter { it !== plotPod }.map { it.toPodSolution() }),
            plotSolution = plotPod?.let { pod ->
                PlotSolution(pod.title, ArrayList(pod.subpods.mapNotNull { it.img?.src }))
            }
        )
    }

    private fun Pod.toPodSolution(): PodSolution {
        // The first state flagged stepByStep gives the input for a later getStepSolution call, and
        // a pod with null or no such states gets EMPTY.
        val stepInput = states.orEmpty().firstOrNull { it.stepByStep }?.input
        // Subpods without plaintext are skipped and the rest are joined one per line, so a pod
        // with none of them gets an empty text.
        return PodSolution(
            title = title,
            text = subpods.mapNotNull { it.plaintext }.joinToString("\n"),
            stepSolution = StepByStepSolution(
                inputStepByStep = stepInput,
                stepState = if (stepInput == null) PodSolution.StepState.EMPTY else PodSolution.StepState.HIDE,
                steps = emptyList()
            )
        )
    }

    private companion object {
        /**
         * WIDTH and MAX_WIDTH are sent on both the solution and the step requests, keeping the two
         * kinds of request alike.
         */
        const val WIDTH = 800
        const val MAX_WIDTH = 1000
        const val PLOT_ID = "Plot"
        const val STEPS_TITLE = "intermediate steps"
    }
}
