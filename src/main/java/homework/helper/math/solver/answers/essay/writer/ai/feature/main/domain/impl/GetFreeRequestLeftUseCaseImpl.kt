/*
 * Fetches how many free requests remain from the subscription limit repository, running the call
 * on the IO dispatcher rather than the caller's thread, and returns that count unchanged.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl

import homework.helper.math.solver.answers.essay.writer.ai.lib.subscription.imits.data.impl.SubscriptionLimitRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetFreeRequestLeftUseCaseImpl(
    private val subscriptionLimitRepository: SubscriptionLimitRepositoryImpl
) {
    suspend operator fun invoke(): Int {
        return withContext(Dispatchers.IO) {
            subscriptionLimitRepository.getFreeRequestCount()
        }
    }
}
