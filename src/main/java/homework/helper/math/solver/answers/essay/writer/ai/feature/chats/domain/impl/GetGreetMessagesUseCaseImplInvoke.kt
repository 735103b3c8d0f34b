/*
 * Builds exactly two greeting items from the chats_screen_message_1 and chats_screen_message_2
 * strings, each paired with the new-session flag. isNewSession is awaited separately for each
 * item, so the flag is read twice, in list order.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chats.domain.impl

import chat.ui.GreetItem
import homework.helper.math.solver.answers.essay.writer.ai.R

internal class GetGreetMessagesUseCaseImplInvoke(private val useCase: GetGreetMessagesUseCaseImpl) {
    suspend operator fun invoke(): List<GreetItem> =
        listOf(
            GreetItem(
                useCase.chatsScreenSessionInteractor.isNewSession(),
                useCase.resourceProvider.getString(R.string.chats_screen_message_1),
            ),
            GreetItem(
                useCase.chatsScreenSessionInteractor.isNewSession(),
                useCase.resourceProvider.getString(R.string.chats_screen_message_2),
            ),
        )
}
