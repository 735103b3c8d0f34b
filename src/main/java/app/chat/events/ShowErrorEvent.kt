package app.chat.events

import app.core.AdEventType

/**
 * Carries the error to show.
 */
data class ShowErrorEvent(
    val appError: AdEventType,
) : ChatEvent
