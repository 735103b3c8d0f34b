/*
 * Sealed chat items that also carry a text content string.
 */
package chat.messages

sealed class ContentItem : ChatItem() {
    abstract val content: String
}
