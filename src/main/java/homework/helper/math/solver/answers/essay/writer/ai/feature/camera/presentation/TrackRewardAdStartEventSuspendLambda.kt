/*
 * Reports rewarded_video_start with the given bannerId; placement_id is always solve_another_task,
 * so callers choose only the banner.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation

import analytics.CameraMonitoringAdapter as AnalyticsTracker

suspend fun AnalyticsTracker.trackRewardAdStartEventBlock(bannerId: String) =
    trackEvent(
        key = "rewarded_video_start",
        values = arrayOf(
            "banner_id" to bannerId,
            "placement_id" to "solve_another_task",
        ),
    )
