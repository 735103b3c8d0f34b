/*
 * Reports swipe_type_scan_task with the caller's type string passed unchanged as its only value.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation

import analytics.CameraMonitoringAdapter as AnalyticsTracker

suspend fun AnalyticsTracker.trackSwipeTypeScanTaskEventBlock(type: String) =
    trackEvent(
        key = "swipe_type_scan_task",
        values = arrayOf("type" to type),
    )
