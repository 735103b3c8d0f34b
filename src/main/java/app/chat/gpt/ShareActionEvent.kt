package app.chat.gpt

/**
 * Carries the text to share as a ReviewRequest event.
 */
data class ShareActionEvent(val text: String) : ReviewRequest
