/*
 * Wraps each screen display in a screen_view event with two properties, sent to all tracker types.
 */
package analytics

import analytics.qonversion.AnalyticsManager
import app.chat.AnalyticsEvent

/** Sends a "screen_view" event with the screen's class and name each time a screen is shown. */
class ScreenViewTracker(private val analyticsManager: AnalyticsManager) {

    fun trackScreenView(screenClass: String, screenName: String) {
        analyticsManager.trackEvent(
            AnalyticsEvent("screen_view").apply {
                // The property order is fixed: screen_class first, then screen_name.
                add("screen_class", screenClass)
                add("screen_name", screenName)
            }
        )
    }
}
