/*
 * Navigation event asking the UI to show the given app error.
 */
package app.navigation.events

import app.errors.AdEventType

data class ShowErrorEvent(val appError: AdEventType) : NavEvent
