/*
 * Downloads an image on the IO dispatcher and, if a bitmap comes back, shows it as a big picture
 * on the given notification builder.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.push.notification

import androidx.core.app.NotificationCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

suspend fun PushDispatcher.handleImage(builder: NotificationCompat.Builder, url: String): Unit = coroutineScope {
    // A null bitmap ends the call and leaves the builder's style unchanged.
    val bitmap = withContext(Dispatchers.IO) { imageLoader.load(url) } ?: return@coroutineScope

    builder.setStyle(
        NotificationCompat.BigPictureStyle().bigPicture(bitmap)
    )
}
