/*
 * Sends user properties, events and the user id to FirebaseAnalytics. Each event's property map is
 * copied into a Bundle with typed values and logged under the event's name.
 */
package app.analytics5

import android.content.Context
import android.os.Bundle
import app.chat.AnalyticsEvent
import com.google.firebase.analytics.FirebaseAnalytics
import homework.helper.math.solver.answers.essay.writer.ai.lib.analytics.trackers.AnalyticTrackerType
import property.UserProperty
import tracker.AnalyticsTracker

class FirebaseTracker(context: Context) : AnalyticsTracker {

    override val type: AnalyticTrackerType = AnalyticTrackerType.FIREBASE

    val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    override fun trackUserProperty(userProperty: UserProperty) {
        analytics.setUserProperty(userProperty.name, userProperty.value)
    }

    override fun trackEvent(event: AnalyticsEvent) {
        val properties = event.properties
        val bundle = Bundle()
        // Convert properties to Bundle
        for ((key, value) in properties) {
            // A key such as "screen name" becomes "screen_name". Two keys that differ only by a
            // space or an underscore end up with the same key, and the later one in iteration
            // order wins.
            val formattedKey = key.replace(" ", "_")
            // The six listed types keep their own Bundle type. Any other value is stored as its
            // string form, and a null value is stored as a null string.
            when (value) {
                is Int -> bundle.putInt(formattedKey, value)
                is Long -> bundle.putLong(formattedKey, value)
                is Float -> bundle.putFloat(formattedKey, value)
                is Double -> bundle.putDouble(formattedKey, value)
                is Boolean -> bundle.putBoolean(formattedKey, value)
                is String -> bundle.putString(formattedKey, value)
                else -> bundle.putString(formattedKey, value?.toString())
            }
        }
        // The event name is not reformatted; only property keys have their spaces replaced.
        analytics.logEvent(event.name, bundle)
    }

    override fun setUserId(userId: String) {
        analytics.setUserId(userId)
        // Requests the app instance id on the shared analytics executor
        analytics.appInstanceId
    }
}
