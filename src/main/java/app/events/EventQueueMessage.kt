/*
 * Internal queue envelope wrapping a single AppEvent.
 */
package app.events

import app.event.AppEvent

internal data class EventQueueMessage(val event: AppEvent)
