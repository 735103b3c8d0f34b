package app.chat.gpt

/**
 * Carries the text to copy as a ReviewRequest event.
 */
data class CopyActionEvent(val text: String) : ReviewRequest
