/*
 * Reports rewarded_video_success, pairing the given bannerId with a fixed solve_another_task
 * placement_id, the same keys the start and error reports send.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation

import analytics.CameraMonitoringAdapter as AnalyticsTracker

suspend fun AnalyticsTracker.trackRewardAdSuccessEventBlock(bannerId: String) =
    trackEvent(
        key = "rewarded_video_success",
        values = arrayOf(
            "banner_id" to bannerId,
            "placement_id" to "solve_another_task",
        ),
    )
