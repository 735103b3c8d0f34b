/*
 * Logs a rewarded-video error for the given bannerId, always under the fixed placement
 * solve_another_task.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan

internal suspend fun GptScanChatViewModel.trackRewardAdErrorEvent(bannerId: String) {
    analyticsAdapter.trackEvent(
        "rewarded_video_error",
        "banner_id" to bannerId,
        "placement_id" to "solve_another_task",
    )
}
