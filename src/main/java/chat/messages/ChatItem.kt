/*
 * Sealed root of chat items; each carries chatId and timestamp.
 */
package chat.messages

sealed class ChatItem {
    abstract val chatId: String
    abstract val timestamp: Long
}
