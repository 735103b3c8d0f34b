package events

import app.chat.events.ChatEvent

/** A short message for the chat screen to show. */
data class ShowMessageEvent(val text: String) : ChatEvent
