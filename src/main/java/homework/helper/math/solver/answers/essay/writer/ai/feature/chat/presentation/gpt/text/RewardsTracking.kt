package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text

import property.UserProperty
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogTopic
import logging.Logger

/**
 * Tracking: start of a REWARD VIDEO (only when rewarded)
 */
internal suspend fun updateRewardsAndTrack(vm: GptChatViewModel, rewarded: Boolean) {
    with(vm) {
        // The count is updated for both outcomes, so it changes even when nothing is
        // logged.
        val it = rewardRepository.updateAndRetrieveVideoWatchedCount(rewarded)

        // Only a rewarded outcome sends rewarded_video_start. The debug log below covers both
        // cases.
        if (rewarded) {
            analyticsAdapter.analyticsManager.trackUserProperty(
                UserProperty(
                    "rewarded_video_start",
                    it.toString()
                )
            )
        }

        Logger.d(LogTopic.NONE) { "updateRewardsAndTrack(): rewarded=$rewarded, value=$it" }
    }
}
