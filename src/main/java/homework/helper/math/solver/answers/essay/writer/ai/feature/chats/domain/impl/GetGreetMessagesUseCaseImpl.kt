package homework.helper.math.solver.answers.essay.writer.ai.feature.chats.domain.impl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.device.info.ResourceHelper

/**
 * Use case for getting greet messages
 */
internal class GetGreetMessagesUseCaseImpl(
    private val resourceProvider: ResourceHelper,
    private val chatsScreenSessionInteractor: ChatsScreenSessionInteractorImpl,
) {

    /**
     * Always returns two messages: the "this is" greeting first, then a new-user or welcome-back
     * message.
     */
    suspend fun invoke() = withContext(Dispatchers.IO) {
        buildList {
            // Reading the flag does not clear it, so the new-user greeting repeats until
            // resetNewSession is called.
            if (chatsScreenSessionInteractor.isNewSession()) {
                val appName = resourceProvider.appName
                val greetThisIsMessage =
                    GreetThisIsMessage(title = resourceProvider.getGreetThisIs(appName = appName))
                add(greetThisIsMessage)

                val greetHelloNewUserMessageTitle =
                    resourceProvider.getGreetHelloNewUserMessageTitle(appName)
                val greetHelloNewUserMessageText =
                    resourceProvider.getGreetHelloNewUserMessageText(appName)
                val greetHelloNewUserMessage = GreetHelloNewUserMessage(
                    title = greetHelloNewUserMessageTitle,
                    content = greetHelloNewUserMessageText
                )
                add(greetHelloNewUserMessage)
            } else {
                // Same first message as the new-session branch; only the second message differs.
                val appName = resourceProvider.appName
                val greetThisIsMessage =
                    GreetThisIsMessage(title = resourceProvider.getGreetThisIs(appName = appName))
                add(greetThisIsMessage)

                val greetHelloBackMessageTitle =
                    resourceProvider.getGreetHelloBackMessageTitle(appName = appName)
                val greetHelloBackMessageText =
                    resourceProvider.getGreetHelloBackMessageText(appName = appName)
                val greetHelloNewUserMessage = GreetHelloBackMessage(
                    title = greetHelloBackMessageTitle,
                    content = greetHelloBackMessageText
                )
                add(greetHelloNewUserMessage)
            }
        }
    }
}
