/*
 * Sends the camera screen's events through one path: track builds an AnalyticsEvent named by its
 * first argument and adds each pair as a property, and the other methods fix the name and
 * properties.
 */
package analytics

import analytics.qonversion.AnalyticsManager
import app.chat.AnalyticsEvent

/**
 * The camera screen's analytics adapter: the scan error alert, the crop gestures and a declined
 * camera permission, each sent as a named event with its properties.
 */
class CameraMonitoringAdapter(val analytics: AnalyticsManager) {

    fun track(name: String, vararg values: Pair<String, Any?>) {
        analytics.trackEvent(AnalyticsEvent(name).apply { values.forEach { (key, value) -> add(key, value) } })
    }

    fun trackAlertError() = track("error_alert", "error type" to "scan")

    fun trackEvent(key: String, vararg values: Pair<String, Any?>) = track(key, *values)

    fun cameraPermissionDeclined() = track("camera_permission_declined")
}
