/*
 * Turns an event name and key-value pairs into one analytics event, adding each pair as a
 * parameter in argument order, and passes it to the manager; track is an alias.
 */
package app.analytics

import analytics.qonversion.AnalyticsManager
import app.chat.AnalyticsEvent

class AnalyticsLogger(private val analyticsManager: AnalyticsManager) {
    fun logEvent(name: String, vararg params: Pair<String, String>) {
        val event = AnalyticsEvent(name).apply { params.forEach { add(it.first, it.second) } }
        analyticsManager.trackEvent(event)
    }

    fun track(event: String, vararg params: Pair<String, String>) = logEvent(event, *params)
}
