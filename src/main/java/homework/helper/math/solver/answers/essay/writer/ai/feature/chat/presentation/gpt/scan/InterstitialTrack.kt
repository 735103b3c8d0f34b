package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan

import property.UserProperty

/**
 * Counts the shown interstitial in the ads source, then records the count as a user property
 * rather than an event.
 */
internal suspend fun GptScanChatViewModel.interstitialTrack() {
    adsDataSource.updateAndRetrieveInterstitialVideoWatchedCount()
        .also { time ->
            analyticsAdapter.analyticsManager
                .trackUserProperty(
                    UserProperty("interstitial_video_start", time.toString())
                )
        }
}
