package app.chat.events

/** Asks the chat list to scroll to its last item. */
object ScrollToBottomEvent : ChatEvent
