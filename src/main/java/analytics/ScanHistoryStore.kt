package analytics

import analytics.qonversion.AnalyticsManager
import app.chat.AnalyticsEvent

/**
 * Sends analytics events with string parameters
 */
class ScanHistoryStore(
    private val analyticsManager: AnalyticsManager
) {

    /**
     * Log event with extra params
     */
    fun logEvent(eventName: String, vararg pairs: Pair<String, String>) {
        val event = AnalyticsEvent(eventName)
        // Parameters are added in argument order. With no pairs, the event is sent without
        // parameters.
        for (pair in pairs) {
            event.add(pair.first, pair.second)
        }
        analyticsManager.trackEvent(event)
    }
}
