/*
 * Adds bonusCount to the stored bonus total on the IO dispatcher by reading the current value
 * first and then writing the sum back through the repository's update.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.invite.domain.impl

import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserInviteDataStoreRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IncreaseCountOfBonusesUseCaseImpl(
    private val userInviteDataStoreRepository: UserInviteDataStoreRepositoryImpl
) {
    suspend operator fun invoke(bonusCount: Long) {
        withContext(Dispatchers.IO) {
            // The old value is read before update, so the sum is computed outside the update
            // lambda.
            val oldCount = userInviteDataStoreRepository.get { it.countOfBonuses }
            userInviteDataStoreRepository.update {
                // With a stored 3 and bonusCount 2, 5 is stored; a negative bonusCount lowers the
                // total.
                it.setCountOfBonuses(oldCount + bonusCount)
            }
        }
    }
}
