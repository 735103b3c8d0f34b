package chatstate

import app.chat.events.ChatEvent

/** Sent when a message is blocked by the free limit: any pending ad is closed, not shown. */
object DismissAdEvent : ChatEvent
