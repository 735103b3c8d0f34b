package app.main.screen

import events.UiEvent

/** Opens the scan (camera) screen for the prompt [tabId]. */
data class OpenTabEvent(val tabId: Int) : UiEvent

/** Asks the user for the POST_NOTIFICATIONS permission. */
object RequestNotificationPermissionEvent : UiEvent

/** The floating (pro) button is to be shown or hidden. */
data class FloatingButtonVisibilityChangedEvent(val isVisible: Boolean) : UiEvent

/** An invite reward arrived and its notification is to be shown. */
object ShowRewardNotificationEvent : UiEvent
