/*
 * Builds an event from a name and key-value pairs and passes it to the shared analytics manager.
 */
package analytics

import analytics.qonversion.AnalyticsManager
import app.chat.AnalyticsEvent

/**
 * Sends the invite screens' analytics events to the analytics manager.
 */
class InviteAnalyticsAdapter(
    private val analyticsManager: AnalyticsManager,
) {
    /**
     * Sends one event named [name] with [params] as its properties, in the order given.
     */
    fun logEvent(name: String, vararg params: Pair<String, Any?>) {
        val event = AnalyticsEvent(name)
        // A key given twice keeps its later value at the earlier position, because properties is
        // an insertion-ordered map.
        params.forEach { (key, value) -> event.add(key, value) }
        analyticsManager.trackEvent(event)
    }
}
