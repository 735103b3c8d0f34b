package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text

import property.UserProperty

/**
 * Tracking: start of an INTERSTITIAL video
 */
internal suspend fun GptChatViewModel.updateInterstitialAndTrack() {
    run {
        // The delay is sent as the event's string value, directly through AnalyticsService rather
        // than track().
        val delay = rewardRepository.updateAndRetrieveInterstitialVideoWatchedCount()
        analyticsAdapter.analyticsManager.trackUserProperty(
            UserProperty("interstitial_video_start", delay.toString())
        )
    }
}
