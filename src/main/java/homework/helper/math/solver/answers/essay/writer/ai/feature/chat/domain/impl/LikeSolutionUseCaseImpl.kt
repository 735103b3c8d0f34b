/*
 * Forwards a question and its answer to the proxy event client as a like event, returning whatever
 * likeSolution returns from inside a coroutine scope.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl

import homework.helper.math.solver.answers.essay.writer.ai.lib.proxyserver.event.client.ProxyEventClient
import kotlinx.coroutines.coroutineScope

internal class LikeSolutionUseCaseImpl(
    private val proxyEventClient: ProxyEventClient,
) : LikeSolutionUseCase {
    override suspend fun invoke(question: String, answer: String) = coroutineScope {
        proxyEventClient.likeSolution(question, answer)
    }
}
