/*
 * Wraps a shared analytics manager to report screen views, sending one screen_view event whose
 * screen_class and screen_name parameters come from the caller.
 */
package app.analytics

import analytics.qonversion.AnalyticsManager
import app.chat.AnalyticsEvent

class AnalyticsHolder(
    val analyticsManager: AnalyticsManager
) {
    /** A screen was shown (EdgeToEdgeFragment.onResume). */
    fun trackScreenView(screenClass: String, screenName: String) {
        analyticsManager.trackEvent(
            AnalyticsEvent("screen_view").apply {
                add("screen_class", screenClass)
                add("screen_name", screenName)
            }
        )
    }
}
