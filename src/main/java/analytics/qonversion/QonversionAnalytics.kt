/*
 * Sets up the Qonversion SDK in analytics mode at construction and forwards user properties and
 * events to the trackers they name. Construction first initializes the SDK and then asks it for
 * the current user. QonversionUserListener reads analyticsTrackers back from this object to give
 * each tracker the Qonversion user id.
 */
package analytics.qonversion

import android.app.Application
import app.chat.AnalyticsEvent
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.QonversionConfig
import com.qonversion.android.sdk.dto.QLaunchMode
import homework.helper.math.solver.answers.essay.writer.ai.lib.analytics.trackers.AnalyticTrackerType
import logging.Logger
import property.UserProperty
import tracker.AnalyticsTracker

internal class QonversionAnalytics(
    application: Application,
    analyticsTrackers: List<AnalyticsTracker>
) : AnalyticsManager {

    val analyticsTrackers = analyticsTrackers
    private var initialized = false

    init {
        Logger.d()
        val qonversionConfig =
            QonversionConfig.Builder(
                context = application.applicationContext,
                projectKey = "YOUR_QONVERSION_PROJECT_KEY",
                launchMode = QLaunchMode.Analytics
            ).build()
        Qonversion.initialize(config = qonversionConfig)
        // This runs after initialize, which Qonversion.shared requires. analyticsTrackers is
        // already assigned when the listener reads it, because its declaration comes before this
        // init block.
        Qonversion.shared.userInfo(QonversionUserListener(owner = this))
    }

    override fun trackUserProperty(userProperty: UserProperty) {
        Logger.d()
        userProperty.trackerTypes.forEach { type ->
            findTracker(type)?.trackUserProperty(userProperty)
        }
    }

    override fun trackEvent(event: AnalyticsEvent) {
        Logger.d()
        // Each type on the event is looked up separately, so a type listed twice sends the event
        // twice.
        event.trackerTypes.forEach { type ->
            findTracker(type)?.trackEvent(event)
        }
    }

    /**
     * Returns the first tracker with a matching type, or null. A type with no tracker is skipped
     * silently, and any later tracker with the same type never receives anything.
     */
    fun findTracker(type: AnalyticTrackerType): AnalyticsTracker? {
        return analyticsTrackers.find {
            it.type == type
        }
    }
}
