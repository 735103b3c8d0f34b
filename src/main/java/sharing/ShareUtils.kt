/*
 * Wraps the text in an ACTION_SEND text/plain intent and starts it inside a system chooser with a
 * null title, so the user picks the receiving app each time.
 */
package sharing

import android.content.Context
import android.content.Intent

/** Hands text to the system share sheet. */
object ShareUtils {
    fun shareText(context: Context, text: String) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
        }
        context.startActivity(Intent.createChooser(intent, null))
    }
}
