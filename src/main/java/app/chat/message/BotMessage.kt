package app.chat.message

/** Message sent by bot. */
data class BotMessage(
  val text: String,
  override val chatId: String,
  override val timestamp: Long,
) : ChatMessage()
