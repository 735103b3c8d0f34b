package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text

import analytics.AnalyticsService
import events.AnalyticsEvent
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogTopic
import logging.Logger

/**
 * Tracking: start of a REWARD VIDEO (only when rewarded)
 */
private suspend fun updateRewardsAndTrack(vm: GptChatViewModel, rewarded: Boolean) {
    with(vm) {
        // The delay is fetched for both outcomes, so getRewardDelay runs even when nothing is
        // logged.
        val it = rewardRepository.getRewardDelay(rewarded)

        // Only a rewarded outcome sends rewarded_video_start. The debug log below covers both
        // cases.
        if (rewarded) {
            (analyticsTracker.analytics as AnalyticsService).logEvent(
                AnalyticsEvent(
                    "rewarded_video_start",
                    it.toString()
                )
            )
        }

        Logger.d(LogTopic.NONE) { "updateRewardsAndTrack(): rewarded=$rewarded, value=$it" }
    }
}
