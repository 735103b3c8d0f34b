/*
 * Stores the given prompt id as the last opened prompt through the user settings repository's
 * suspending update call.
 */
package app.settings.holder

import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserSettingsDataStoreRepositoryImpl

class ResponseParser(
    val userSettingsDataStoreRepository: UserSettingsDataStoreRepositoryImpl
) {
    /** Stores the id of the prompt opened last. */
    suspend operator fun invoke(promptId: Int) {
        userSettingsDataStoreRepository.update { it.setLastPromptIdOpened(promptId) }
    }
}
