package app.analytics

import analytics.qonversion.AnalyticsManager
import analytics.AnalyticsManagerImpl
import events.AnalyticsEvent

class AnalyticsLogger(private val analyticsManager: AnalyticsManager) {
    fun logEvent(name: String, vararg params: Pair<String, String>) {
        // Each pair becomes one event parameter, so a repeated key is put twice in order.
        val event = AnalyticsEvent(name).apply { params.forEach { AnalyticsEvent.put(this, it.first, it.second) } }
        (analyticsManager as AnalyticsManagerImpl).trackEvent(event)
    }
}
