/*
 * Turns a bare event name into an AnalyticsEvent with no properties, which goes to every tracker
 * type by default.
 */
package analytics

import analytics.qonversion.AnalyticsManager
import app.chat.AnalyticsEvent

/**
 * The main screen's analytics adapter: sends named events, and gives [analytics] to callers that
 * send user properties themselves.
 */
class CacheManager(val analytics: AnalyticsManager) {

    fun trackEvent(name: String) {
        analytics.trackEvent(AnalyticsEvent(name))
    }
}
