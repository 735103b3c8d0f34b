/*
 * A contract for sending like and dislike feedback, where both calls suspend and report their
 * outcome through Result.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.proxyserver.event.client

/**
 * Sends the user's feedback on an answer to the server.
 */
interface ProxyEventClient {
    /**
     * The implementation sends question as the task type and answer as the solution id.
     */
    suspend fun likeSolution(question: String, answer: String): Result<Unit>

    /** Records a dislike with the user's [comment] for the answer [completion] of the task type [category]. */
    suspend fun send(comment: String, category: String, completion: String): Result<Unit>
}
