/*
 * Logs a rewarded-video start for the given bannerId, always under the fixed placement
 * solve_another_task.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan

internal suspend fun GptScanChatViewModel.trackRewardAdStartEvent(bannerId: String) {
    analyticsAdapter.trackEvent(
        "rewarded_video_start",
        "banner_id" to bannerId,
        "placement_id" to "solve_another_task",
    )
}
