package analytics

import analytics.qonversion.AnalyticsManager
import app.chat.AnalyticsEvent
import property.UserProperty

/**
 * The chats screen's analytics adapter: sends named events and user properties.
 */
class AnalyticsAdapter(private val analytics: AnalyticsManager) {

    fun logEvent(name: String) {
        analytics.trackEvent(AnalyticsEvent(name))
    }

    fun logUserProperty(property: Pair<String, String>) {
        analytics.trackUserProperty(UserProperty(property.first, property.second))
    }
}
