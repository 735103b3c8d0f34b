/*
 * Plain user text message with a color string and an error flag. withError returns a copy that
 * changes only that flag, and equals and hashCode both cover all five fields.
 */
package chat.messages

data class UserMessageItem(
    override val timestamp: Long,
    override val chatId: String,
    override val content: String,
    val hexColor: String,
    override val hasError: Boolean,
) : ChatMessage(hasError = hasError), ErrorableItem {

    /**
     * The item is immutable, so callers must store the returned copy.
     */
    override fun withError(hasError: Boolean): ChatMessage = copy(hasError = hasError)

    // Hashes the fields in their declared order, not the constructor order.
    override fun hashCode(): Int {
        // Covers the same fields as equals, keeping equal items at equal hashes.
        var result = chatId.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + hexColor.hashCode()
        return 31 * result + hasError.hashCode()
    }

    override fun toString(): String = "UserMessageItem(chatId=$chatId, timestamp=$timestamp, content=$content, hexColor=$hexColor, hasError=$hasError)"
}
