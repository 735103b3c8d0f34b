/*
 * Greeting entry: a ChatItem with its own content, but not a ContentItem.
 */
package chat.messages

data class GreetItem(
    override val chatId: String,
    val content: String,
    override val timestamp: Long,
) : ChatItem() {

    override fun toString(): String = "GreetItem(chatId=$chatId, content=$content, timestamp=$timestamp)"
}
