package homework.helper.math.solver.answers.essay.writer.ai.lib.proxyserver.event.client

/**
 * Sends the user's feedback on an answer to the server.
 */
interface ProxyEventClient {
    suspend fun likeSolution(question: String, answer: String): Result<Unit>
}
