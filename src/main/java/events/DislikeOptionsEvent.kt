package events

import app.chat.events.ChatEvent

/** Asks the chat screen for the dislike options of the chat's prompt [promptId]. */
data class DislikeOptionsEvent(val promptId: Int) : ChatEvent
