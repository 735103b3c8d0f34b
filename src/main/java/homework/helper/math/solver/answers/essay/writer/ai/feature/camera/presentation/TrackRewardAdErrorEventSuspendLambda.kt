/*
 * Reports rewarded_video_error with the caller's bannerId and a fixed placement_id of
 * solve_another_task, the same pair layout the start and success reports use.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation

import analytics.CameraMonitoringAdapter as AnalyticsTracker

suspend fun AnalyticsTracker.trackRewardAdErrorEventBlock(bannerId: String) =
    trackEvent(
        key = "rewarded_video_error",
        values = arrayOf(
            "banner_id" to bannerId,
            "placement_id" to "solve_another_task",
        ),
    )
