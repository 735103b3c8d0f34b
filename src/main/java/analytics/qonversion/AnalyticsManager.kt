/*
 * Interface through which events and user properties leave the app; setUserProperty wraps a
 * name-value pair in a UserProperty and hands it to trackUserProperty.
 */
package analytics.qonversion

import app.chat.AnalyticsEvent
import property.UserProperty

/**
 * Sends the app's analytics events and user properties on to the trackers; QonversionAnalytics
 * is the implementation.
 */
interface AnalyticsManager {
    fun trackUserProperty(userProperty: UserProperty)

    fun trackEvent(event: AnalyticsEvent)

    fun setUserProperty(name: String, value: String) = trackUserProperty(UserProperty(name, value))
}
