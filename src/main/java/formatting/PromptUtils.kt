/*
 * Turns bot text into styled text by parsing it as HTML; newlines become <br> first, because the
 * parser treats bare newlines as spaces.
 */
package formatting

import android.content.Context
import androidx.core.text.HtmlCompat

object PromptUtils {

    /** Keeps the text's line breaks when it is parsed as HTML. */
    fun prepareHtml(text: String): String = text.replace("\n", "<br>")

    /** The bot's finished answer as styled text, its line breaks kept. */
    fun format(context: Context, text: String): CharSequence =
        HtmlCompat.fromHtml(prepareHtml(text), HtmlCompat.FROM_HTML_MODE_LEGACY)
}
