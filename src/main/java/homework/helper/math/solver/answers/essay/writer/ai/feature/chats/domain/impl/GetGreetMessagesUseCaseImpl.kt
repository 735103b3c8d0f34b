/*
 * Builds the two greeting items for the chats screen, pairing each localized string with the
 * current new-session flag, which tells the UI whether to type the text out.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chats.domain.impl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.device.info.ResourceHelper
import chat.ui.GreetItem
import homework.helper.math.solver.answers.essay.writer.ai.R

/**
 * Use case for getting greet messages
 */
internal class GetGreetMessagesUseCaseImpl(
    internal val resourceProvider: ResourceHelper,
    internal val chatsScreenSessionInteractor: ChatsScreenSessionInteractorImpl,
) {

    /**
     * Returns message_1 then message_2; both type themselves out while the session is new.
     */
    suspend fun invoke(): List<GreetItem> = withContext(Dispatchers.IO) {
        // The flag is read once per item rather than once for the list, so both items carry the
        // same value only if resetNewSession is not called while this runs; callers that reset the
        // session should do so after this returns.
        listOf(
            GreetItem(
                chatsScreenSessionInteractor.isNewSession(),
                resourceProvider.getString(R.string.chats_screen_message_1),
            ),
            GreetItem(
                chatsScreenSessionInteractor.isNewSession(),
                resourceProvider.getString(R.string.chats_screen_message_2),
            ),
        )
    }
}
