/*
 * Wraps an event name and string key-value pairs in an AnalyticsEvent and tracks it; the manager
 * must be a QonversionAnalytics, or the cast throws.
 */
package analytics2

import analytics.qonversion.AnalyticsManager
import analytics.qonversion.QonversionAnalytics
import app.chat.AnalyticsEvent

class ImageLoader(private val analyticsManager: AnalyticsManager) {
    fun logEvent(eventName: String, vararg parameters: Pair<String, String>) {
        val event = AnalyticsEvent(eventName)
        parameters.forEach { (key, value) -> event.addParameter(key, value) }
        (analyticsManager as QonversionAnalytics).trackEvent(event)
    }
}
