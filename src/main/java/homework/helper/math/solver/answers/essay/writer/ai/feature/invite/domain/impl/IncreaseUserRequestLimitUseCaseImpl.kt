/*
 * Raises a free-use limit on the IO dispatcher: it reads inviteFreeUsesLimit, adds requestCount,
 * and writes the sum through the repository's update.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.invite.domain.impl

import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.FreeLimitsDataStoreRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IncreaseUserRequestLimitUseCaseImpl(
    private val freeLimitsDataStoreRepository: FreeLimitsDataStoreRepositoryImpl
) {
    suspend operator fun invoke(requestCount: Int) {
        withContext(Dispatchers.IO) {
            val oldLimit = freeLimitsDataStoreRepository.read { it.inviteFreeUsesLimit }
            // For example, a stored inviteFreeUsesLimit of 5 and a requestCount of 3 give 8.
            val newLimit = oldLimit + requestCount
            freeLimitsDataStoreRepository.update {
                // The update lambda receives a builder, sets newLimit via setSecondCount, and
                // returns the built result to be stored.
                it.apply { setSecondCount(newLimit) }.build()
            }
        }
    }
}
