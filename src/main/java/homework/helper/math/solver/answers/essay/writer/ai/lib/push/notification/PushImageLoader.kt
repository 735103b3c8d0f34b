/*
 * Downloads and decodes an image on the calling thread.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.push.notification

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.net.URL

/** Loads a push message's image; a failed load gives null, so the notification goes without it. */
class PushImageLoader {

    /**
     * Bad URLs, network errors and undecodable data all end as null, and decodeStream also returns
     * null for data that is not an image.
     */
    fun load(url: String): Bitmap? = runCatching {
        URL(url).openStream().use { BitmapFactory.decodeStream(it) }
    }.getOrNull()
}
