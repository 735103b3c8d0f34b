/*
 * Feeds SolvoMessagingService one Firebase notification message and checks what it posts through
 * the system NotificationManager. The service is created with Robolectric's service controller and
 * called directly, with no Firebase delivery involved. The shadow NotificationManager then exposes
 * the posted notification, its extras and the intent saved in its content PendingIntent.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.push

import android.app.NotificationManager
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import homework.helper.math.solver.answers.essay.writer.ai.endAppProcess
import homework.helper.math.solver.answers.essay.writer.ai.lib.push.notification.service.SolvoMessagingService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SolvoMessagingServiceTest {

    @After
    fun tearDown() = endAppProcess()

    @Test
    fun notificationMessageIsPostedOnItsChannel() {
        // create() runs onCreate, so the service is set up as the system would set it up before a
        // message arrives.
        val service = Robolectric.buildService(SolvoMessagingService::class.java).create().get()
        // a notification message as Firebase hands it over: the notification fields under gcm.n.*
        service.onMessageReceived(
            RemoteMessage.Builder("x")
                .addData("gcm.n.e", "1")
                .addData("gcm.n.title", "New task")
                .addData("gcm.n.body", "Solve it now")
                .addData("gcm.n.android_channel_id", "news")
                .addData("push_type", "banner_push")
                .build()
        )

        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        // single fails if the service posted no notification or more than one.
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("news", posted.channelId)
        assertEquals("New task", posted.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("Solve it now", posted.extras.getString(NotificationCompat.EXTRA_TEXT))
        // push_type must travel from the message data into the intent that opens when the
        // notification is tapped.
        assertEquals("banner_push", shadowOf(posted.contentIntent).savedIntent.getStringExtra("push_type"))
    }
}
