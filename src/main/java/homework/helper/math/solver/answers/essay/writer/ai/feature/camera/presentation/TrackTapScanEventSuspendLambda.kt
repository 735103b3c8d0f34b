/*
 * Reports tap_scan with a single type pair taken unchanged from the caller.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation

import analytics.CameraMonitoringAdapter as AnalyticsTracker

suspend fun AnalyticsTracker.trackTapScanEventBlock(type: String) =
    trackEvent(
        key = "tap_scan",
        values = arrayOf("type" to type),
    )
