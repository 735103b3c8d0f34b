/*
 * Writes false to the same chats screen settings repository that the new-session check reads,
 * suspending until update returns.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chats.domain.impl

internal class ChatsScreenSessionInteractorImplResetNewSession(private val interactor: ChatsScreenSessionInteractorImpl) {
    suspend operator fun invoke() {
        interactor.chatsScreenSettingsDataStoreRepository.update(false)
    }
}
