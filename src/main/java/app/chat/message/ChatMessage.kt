package app.chat.message

sealed class ChatMessage {
  /** Unique ID of the chat. */
  abstract val chatId: String

  /**
   * Time of the message; the unit is not fixed here.
   */
  abstract val timestamp: Long
}
