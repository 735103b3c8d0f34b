/*
 * Chat event for a toast carrying text and an icon resource id, which defaults to a fixed
 * drawable.
 */
package app.chat.events

data class ShowToastEvent(
    val iconResId: Int = 2131231138,
    val text: String
) : ChatEvent
