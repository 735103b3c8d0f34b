package events

import app.chat.events.ChatEvent

/** Sent when the user leaves the chat screen. */
data object CloseChatEvent : ChatEvent
