/*
 * Persists the prompt id through the user settings repository's update transform. A later call
 * overwrites the stored id, and the call must come from a coroutine.
 */
package usecases

import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserSettingsDataStoreRepositoryImpl

/**
 * Stores the id of the prompt last opened; the interstitial check compares against it.
 */
class SavePromptIdUseCase(
    private val userSettingsDataStoreRepository: UserSettingsDataStoreRepositoryImpl,
) {
    suspend operator fun invoke(promptId: Int) {
        userSettingsDataStoreRepository.update { it.setLastPromptIdOpened(promptId) }
    }
}
