/*
 * Base of all chat rows. ChatsAdapter picks each row's layout from the concrete subclass.
 */
package chat.ui

sealed class MessageItem {
    abstract val content: String
}
