package app.chat.message

import android.net.Uri

/** Represents a message sent by the user. */
data class ImageUserMessage(
  val imageUri: Uri,
  val text: String = "",
  override val chatId: String,
  override val timestamp: Long,
) : ChatMessage()
