package prompt

/**
 * Text helpers for strings shown on screen.
 */
object PromptUtils {
    /**
     * Returns [text] with its first letter in upper case, so a formatted string that starts with
     * a lower-case argument still reads as a title.
     */
    fun formatText(text: String): String = text.replaceFirstChar { it.titlecase() }
}
