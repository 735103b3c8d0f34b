/*
 * Receives Firebase Cloud Messaging pushes, flattens the notification part into a string map and
 * passes it to a dispatcher taken lazily from the global Koin container. Messages without a
 * notification part are logged and dropped.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.push.notification.service

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogTopic
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.logd
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.logw
import homework.helper.math.solver.answers.essay.writer.ai.lib.push.notification.PushDispatcher
import kotlin.LazyThreadSafetyMode
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

class SolvoMessagingService : FirebaseMessagingService(), KoinComponent {

    override fun getKoin(): Koin = GlobalContext.get()

    /**
     * Resolved on the first message rather than at construction, so Koin only has to be started
     * before a push arrives; SYNCHRONIZED guards concurrent first access.
     */
    private val pushDispatcher by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<PushDispatcher>() }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        logd(LogTopic.NONE)
        logd(LogTopic.NONE)
        val message = remoteMessage.notification

        // Data-only messages have no notification part and stop here.
        if (message == null) {
            logw(LogTopic.NONE)
            return
        }

        // Each value is non-null because missing fields become empty strings, so the dispatcher
        // gets all seven keys for every message.
        val eventMap = mapOf(
            "title" to message.title.orEmpty(),
            "body" to message.body.orEmpty(),
            "sound" to message.sound.orEmpty(),
            "image" to message.imageUrl?.toString().orEmpty(),
            "channel" to message.channelId.orEmpty(),
            "name" to remoteMessage.toIntent().extras?.getString("google.c.a.c_l").orEmpty(),
            "push_type" to remoteMessage.data["push_type"].orEmpty(),
        )

        pushDispatcher.dispatch(eventMap)
    }

    override fun onNewToken(token: String) = logd(LogTopic.NONE)

}
