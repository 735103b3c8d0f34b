/*
 * Reports a scale_crop event carrying one fixed pair, with task input set to scan.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation

import analytics.CameraMonitoringAdapter as AnalyticsTracker

suspend fun AnalyticsTracker.trackScaleCropEventBlock() = trackEvent(
    key = "scale_crop",
    *arrayOf("task input" to "scan"),
)
