package formatting

object PromptUtils {

    /** Keeps the text's line breaks when it is parsed as HTML. */
    fun prepareHtml(text: String): String = text.replace("\n", "<br>")
}
