/*
 * Marks the pro info balloon as shown, so the check use case reports false from then on.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl

import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserHintsDataStoreRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetProInfoBalloonShownUseCaseImpl(
    private val hintsDataStoreRepository: UserHintsDataStoreRepositoryImpl,
) {
    suspend operator fun invoke() {
        return withContext(Dispatchers.IO) {
            val current = hintsDataStoreRepository.read { proInfoPopupShown }
            // Writes back a copy of the entry just read with only value set to true, so its other
            // fields keep their stored contents.
            hintsDataStoreRepository.update(current.copy(value = true))
        }
    }
}
