/*
 * Sends a dislike event with the comment, category and completion through the proxy event client
 * on the IO dispatcher, returning the client's Result.
 */
package homework.helper.math.solver.answers.essay.writer.feature.like.domain.impl

import homework.helper.math.solver.answers.essay.writer.ai.lib.proxyserver.event.client.ProxyEventClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WriteDislikeEventUseCaseImpl(
    private val eventClient: ProxyEventClient,
) {

    suspend operator fun invoke(
        comment: String,
        category: String,
        completion: String,
    ): Result<Unit> {
        return withContext(Dispatchers.IO) { eventClient.send(comment, category, completion) }
    }
}
