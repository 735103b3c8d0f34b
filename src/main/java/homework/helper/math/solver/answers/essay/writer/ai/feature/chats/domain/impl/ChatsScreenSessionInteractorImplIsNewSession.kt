/*
 * Suspends while reading a Boolean from the chats screen settings repository, passing
 * SwitchLambda(15) as the read argument.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chats.domain.impl

import app.di.lambdas.SwitchLambda

internal class ChatsScreenSessionInteractorImplIsNewSession(private val interactor: ChatsScreenSessionInteractorImpl) {
    suspend operator fun invoke(): Boolean = interactor.chatsScreenSettingsDataStoreRepository.read(SwitchLambda(15))
}
