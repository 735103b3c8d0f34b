package app.camera.ui

import errors.AdEventType

/**
 * Event that asks the UI to show the given error to the user.
 */
data class ShowErrorEvent(val appError: AdEventType) : UiEvent
