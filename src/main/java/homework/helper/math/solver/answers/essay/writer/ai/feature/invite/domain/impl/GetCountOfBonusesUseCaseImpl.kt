/*
 * Reads the stored bonus count from the user-invite repository, running on the IO dispatcher so
 * callers on the main thread do not block.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.invite.domain.impl

import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserInviteDataStoreRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetCountOfBonusesUseCaseImpl(
    private val userInviteDataStoreRepository: UserInviteDataStoreRepositoryImpl
) {
    suspend operator fun invoke(): Long {
        return withContext(Dispatchers.IO) {
            // The lambda picks only countOfBonuses out of the stored data.
            userInviteDataStoreRepository.get { it.countOfBonuses }
        }
    }
}
