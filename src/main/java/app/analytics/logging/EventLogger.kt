/*
 * Turns a name and key-value pairs into one AnalyticsEvent and passes it to the AnalyticsManager.
 */
package app.analytics.logging

import analytics.qonversion.AnalyticsManager
import app.chat.AnalyticsEvent

class EventLogger(private val analyticsManager: AnalyticsManager) {

    fun logEvent(name: String, vararg params: Pair<String, String>) {
        val event = AnalyticsEvent(name)
        // With no pairs, the event is tracked with only its name.
        params.forEach { (key, value) ->
            event.addParam(key, value)
        }
        analyticsManager.trackEvent(event)
    }
}
