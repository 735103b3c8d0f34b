package app.chat.events

/** A one-off effect of the GPT text chat that its fragment handles once. */
interface ChatEvent
