/*
 * Logs a rewarded-video success for the given bannerId, always under the fixed placement
 * solve_another_task.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan

internal suspend fun GptScanChatViewModel.trackRewardAdSuccessEvent(bannerId: String) {
    analyticsAdapter.trackEvent(
        "rewarded_video_success",
        "banner_id" to bannerId,
        "placement_id" to "solve_another_task",
    )
}
