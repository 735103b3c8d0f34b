/*
 * Turns a push payload map into a posted notification. It makes sure the channel exists, then
 * builds an intent that carries every payload entry. It optionally adds the default sound and an
 * image, and posts the result under a time-based id.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.push.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import homework.helper.math.solver.answers.essay.writer.ai.MainActivity
import homework.helper.math.solver.answers.essay.writer.ai.R
import kotlinx.coroutines.runBlocking

/**
 * Shows a push message as a notification that opens MainActivity with the message's fields as
 * extras. Called from SolvoMessagingService on Firebase's background thread, so the image load
 * may block it.
 */
class PushDispatcher(
    private val context: Context,
    val imageLoader: PushImageLoader,
) {

    /**
     * runBlocking makes dispatch return only after everything inside, including the image
     * handling, has finished and the notification is posted.
     */
    fun dispatch(data: Map<String, String>) = runBlocking {
        // An absent channel value and an empty one both resolve to DEFAULT_CHANNEL_ID.
        val channelId = data["channel"].orEmpty().ifEmpty { DEFAULT_CHANNEL_ID }
        val manager = context.getSystemService(NotificationManager::class.java)
        // A channel is created only once; an existing channel keeps its name and importance
        // untouched.
        if (manager.getNotificationChannel(channelId) == null) {
            manager.createNotificationChannel(
                NotificationChannel(
                    channelId,
                    context.getString(R.string.push_default_channel_name),
                    NotificationManager.IMPORTANCE_DEFAULT,
                )
            )
        }

        val intent = Intent(context, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Every key, including title, body and image, is copied as a string extra.
        data.forEach { (key, value) -> intent.putExtra(key, value) }
        // The same value serves as the notification id and the PendingIntent request code. A later
        // push therefore gets its own notification and its own intent rather than updating an
        // earlier one.
        val notificationId = System.currentTimeMillis().toInt()

        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_push_notification)
            .setContentTitle(data["title"])
            .setContentText(data["body"])
            .setAutoCancel(true)
            .setContentIntent(
                PendingIntent.getActivity(
                    context,
                    notificationId,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                )
            )
        // Any non-empty sound value turns on the default notification sound; the value itself is
        // not used.
        if (data["sound"].orEmpty().isNotEmpty()) {
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        }
        // An image is attempted only for a non-empty URL.
        data["image"].orEmpty().takeIf { it.isNotEmpty() }?.let { handleImage(builder, it) }

        manager.notify(notificationId, builder.build())
    }

    companion object {
        const val DEFAULT_CHANNEL_ID = "solvo_push"
    }
}
