/*
 * Contract that each analytics service implements, so that events, user properties and the user id
 * reach every tracker the same way. The type field tells the trackers apart.
 */
package tracker

import app.chat.AnalyticsEvent
import homework.helper.math.solver.answers.essay.writer.ai.lib.analytics.trackers.AnalyticTrackerType
import property.UserProperty

/**
 * One analytics service that QonversionAnalytics hands events and user properties to.
 */
interface AnalyticsTracker {
    val type: AnalyticTrackerType

    fun trackUserProperty(userProperty: UserProperty)

    fun trackEvent(event: AnalyticsEvent)

    fun setUserId(userId: String)
}
