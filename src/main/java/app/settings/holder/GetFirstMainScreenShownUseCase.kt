/*
 * Suspends on the user settings repository's read block and returns its isMainScreenShown value as
 * the answer.
 */
package app.settings.holder

import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserSettingsDataStoreRepositoryImpl

class GetFirstMainScreenShownUseCase(
    val userSettingsDataStoreRepository: UserSettingsDataStoreRepositoryImpl
) {
    /** Whether the main screen was shown before. */
    suspend operator fun invoke(): Boolean = userSettingsDataStoreRepository.read { isMainScreenShown }
}
