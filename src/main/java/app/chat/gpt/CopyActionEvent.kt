package app.chat.gpt

import app.chat.events.ChatEvent

/**
 * Carries the text to copy as a chat event.
 */
data class CopyActionEvent(val text: String) : ChatEvent
