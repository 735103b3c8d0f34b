package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text

/**
 * Tracking: Viewing of REWARD VIDEO
 * If user shows Reward Video successfully
 */
internal suspend fun trackRewardAdSuccessEvent(vm: GptChatViewModel, bid: String) {
    // The placement is fixed to solve_another_task, and bid is passed through unchanged as
    // banner_id.
    with(vm) {
        analyticsAdapter.trackEvent(
            "rewarded_video_success",
            Pair("banner_id", bid),
            Pair("placement_id", "solve_another_task")
        )
    }
}
