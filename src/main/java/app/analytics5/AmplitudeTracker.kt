package app.analytics5

import android.app.Application
import app.chat.AnalyticsEvent
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.amplitude.common.Logger.LogMode
import com.amplitude.core.events.Identify
import homework.helper.math.solver.answers.essay.writer.ai.lib.analytics.trackers.AnalyticTrackerType
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import logging.Logger
import property.UserProperty
import tracker.AnalyticsTracker

/**
 * Sends user properties and events through client. Each Amplitude client registers its own
 * shutdown hook, so creating more than one tracker adds more than one hook.
 */
class AmplitudeTracker(application: Application) : AnalyticsTracker {

    override val type: AnalyticTrackerType = AnalyticTrackerType.AMPLITUDE

    val client = Amplitude(
        Configuration("YOUR_AMPLITUDE_API_KEY", application)
    )

    init {
        Logger.log(LogLevel.INFO)
        val mode = LogMode.OFF
        // This runs after client is built, because property initializers and init blocks run in
        // declaration order.
        client.logger.logMode = mode
    }

    override fun trackUserProperty(userProperty: UserProperty) {
        // Adds a $set operation for the property and sends it as an identify event
        client.identify(Identify().set(userProperty.name, userProperty.value))
    }

    override fun trackEvent(event: AnalyticsEvent) {
        val properties = event.properties
        // An empty property map sends the event by name only, using the one-argument overload.
        if (properties.isEmpty()) client.track(event.name)
        else client.track(event.name, properties)
    }

    override fun setUserId(userId: String) {
        client.setUserId(userId)
    }
}
