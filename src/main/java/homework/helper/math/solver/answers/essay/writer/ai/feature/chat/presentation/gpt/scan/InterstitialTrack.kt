package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan

import analytics.AnalyticsClient
import events.AnalyticsEvent

/**
 * Suspends until the ads source yields the interstitial time, then records it as a user property
 * rather than an event.
 */
internal suspend fun GptScanChatViewModel.interstitialTrack() {
    adsDataSource.awaitInterstitialTime()
        .also { time ->
            (analyticsTracker.analytics as AnalyticsClient)
                .trackUserProperty(
                    AnalyticsEvent("interstitial_video_start", time.toString())
                )
        }
}
