/*
 * Answer to a prompt, kept as content with a color string. It is a ContentItem, not a ChatMessage,
 * so it has no error flag.
 */
package chat.messages

data class PromptAnswerItem(
    override val timestamp: Long,
    override val chatId: String,
    override val content: String,
    val hexColor: String,
) : ContentItem() {

    // Hashes the fields in their declared order, not the constructor order.
    override fun hashCode(): Int {
        // The same four fields as the generated equals, so equal answers hash alike.
        var result = chatId.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + content.hashCode()
        return 31 * result + hexColor.hashCode()
    }

    override fun toString(): String = "PromptAnswerItem(chatId=$chatId, timestamp=$timestamp, content=$content, hexColor=$hexColor)"
}
