/*
 * Defines a chat event that carries text to be copied.
 */
package app.chat.events

data class CopyActionEvent(
    val text: String,
) : ChatEvent
