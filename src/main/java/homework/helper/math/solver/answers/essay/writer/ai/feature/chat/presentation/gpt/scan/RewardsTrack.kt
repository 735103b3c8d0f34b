package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan

import property.UserProperty

/**
 * The rewarded count is always updated, but only rewarded interstitials record it as a user
 * property.
 */
internal suspend fun GptScanChatViewModel.rewardsTrack(isRewardedInterstitial: Boolean) {
    adsDataSource.updateAndRetrieveVideoWatchedCount(isRewardedInterstitial)
        .also { time ->
            if (isRewardedInterstitial) {
                analyticsAdapter.analyticsManager
                    .trackUserProperty(
                        UserProperty("rewarded_video_start", time.toString())
                    )
            }
        }
}
