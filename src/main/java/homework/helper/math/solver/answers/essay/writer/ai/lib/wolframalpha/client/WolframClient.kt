/*
 * A contract for a Wolfram solver client that also stores the last input for follow-up step
 * requests.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.wolframalpha.client

/**
 * The app's WolframAlpha client; it keeps the last input so that its steps can be asked for.
 */
interface WolframClient {
    suspend fun appendInput(input: String)

    suspend fun getLastInput(): String

    suspend fun getSolution(input: String): Result<WolframSolutionData>

    /**
     * nInput is the query that the expansion in expandId applies to.
     */
    suspend fun getStepSolution(expandId: String, nInput: String): Result<List<String>>
}
