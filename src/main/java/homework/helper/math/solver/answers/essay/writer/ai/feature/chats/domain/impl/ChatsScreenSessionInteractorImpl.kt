/*
 * Reads and clears the chats screen's new-session flag through its settings repository, running
 * each access on the IO dispatcher so callers can use it from the main thread.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chats.domain.impl

import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.ChatsScreenSettingsDataStoreRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Interactor for chats screen
 *
 */
internal class ChatsScreenSessionInteractorImpl(
    internal val chatsScreenSettingsDataStoreRepository: ChatsScreenSettingsDataStoreRepositoryImpl,
) {

    suspend fun isNewSession(): Boolean = withContext(Dispatchers.IO) {
        // Returns true if isNewSession
        chatsScreenSettingsDataStoreRepository.read { it.newSession }
    }

    /**
     * Passes false to the repository's update, so calls to isNewSession made after this finishes
     * see the reset state.
     */
    suspend fun resetNewSession() = withContext(Dispatchers.IO) {
        // Reset isNewSession
        chatsScreenSettingsDataStoreRepository.update(false)
    }
}
