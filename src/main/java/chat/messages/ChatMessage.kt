package chat.messages

/**
 * Messages among content items; the hasError argument is not stored.
 */
sealed class ChatMessage(hasError: Boolean) : ContentItem()
