/*
 * Writes the main-screen-shown flag through the user settings repository; the matching get use
 * case reads isMainScreenShown back.
 */
package app.settings.holder

import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserSettingsDataStoreRepositoryImpl

/**
 * Holds only the user settings repository passed at construction.
 */
class SetMainScreenShownUseCase(
    val userSettingsDataStoreRepository: UserSettingsDataStoreRepositoryImpl
) {
    /** Stores whether the main screen was shown. */
    suspend operator fun invoke(shown: Boolean) {
        // Passing false clears the flag again.
        userSettingsDataStoreRepository.update { it.setMainScreenShown(shown) }
    }
}
