/*
 * Returns the stored HAS_MAIN_SCREEN flag as read, with no default or transformation applied here.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl

import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.StorageKey
import storage.LocalStorageRepository

internal class CheckHasMainScreenInvoke(
    private val storage: LocalStorageRepository,
) {
    suspend operator fun invoke(): Boolean {
        return storage.read(StorageKey.HAS_MAIN_SCREEN)
    }
}
