package app.chat.events

/**
 * Defines a chat event that carries text to be shared.
 */
data class ShareActionEvent(val text: String) : ChatEvent
