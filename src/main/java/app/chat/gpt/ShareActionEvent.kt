package app.chat.gpt

import app.chat.events.ChatEvent

/**
 * Carries the text to share as a chat event.
 */
data class ShareActionEvent(val text: String) : ChatEvent
