package chatstate

import app.chat.events.ChatEvent

/** Sent once the chat's greeting stands in the list. */
object GreetingEvent : ChatEvent
