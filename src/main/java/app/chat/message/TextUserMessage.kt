package app.chat.message

/** Represents a message sent by the user. */
data class TextUserMessage(
  val text: String,
  override val chatId: String,
  override val timestamp: Long,
) : ChatMessage()
