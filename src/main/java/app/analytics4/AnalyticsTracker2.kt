/*
 * Creates an AnalyticsEvent, adds each supplied pair as a parameter, and passes the event to
 * trackEvent.
 */
package app.analytics4

import analytics.qonversion.AnalyticsManager
import analytics.qonversion.QonversionAnalytics
import app.chat.AnalyticsEvent

class AnalyticsTracker2(val analyticsManager: AnalyticsManager) {

    /**
     * With zero pairs there are no addParam calls. The manager must be a QonversionAnalytics, or
     * the cast fails with ClassCastException.
     */
    fun logEvent(eventName: String, vararg properties: Pair<String, String>) {
        val event = AnalyticsEvent(eventName)
        properties.forEach { (key, value) ->
            AnalyticsEvent.addParam(event, key, value)
        }

        (analyticsManager as QonversionAnalytics).trackEvent(event)
    }
}
