package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan

import analytics.AnalyticsClient
import events.AnalyticsEvent

/**
 * The rewarded time is always awaited, but only rewarded interstitials record it as a user
 * property.
 */
internal suspend fun GptScanChatViewModel.rewardsTrack(isRewardedInterstitial: Boolean) {
    adsDataSource.awaitRewardedTime(isRewardedInterstitial)
        .also { time ->
            if (isRewardedInterstitial) {
                (analyticsTracker.analytics as AnalyticsClient)
                    .trackUserProperty(
                        AnalyticsEvent("rewarded_video_start", time.toString())
                    )
            }
        }
}
