/*
 * Decides whether the pro info balloon is due by reading its stored shown flag off the caller's
 * thread.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl

import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserHintsDataStoreRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckProInfoBalloonUseCaseImpl(
    private val hintsDataStoreRepository: UserHintsDataStoreRepositoryImpl,
) {
    suspend operator fun invoke(): Boolean {
        return withContext(Dispatchers.IO) {
            val balloonShown = hintsDataStoreRepository.read { proInfoPopupShown }
            // Inverted, so a stored false yields true, meaning the balloon has not been shown yet.
            !balloonShown.value
        }
    }
}
