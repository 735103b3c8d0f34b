/*
 * Chat message holding a list of answer strings for one chat.
 */
package app.chat.message

data class PromptAnswer(
  val answers: List<String>,
  override val chatId: String,
  override val timestamp: Long,
) : ChatMessage()
