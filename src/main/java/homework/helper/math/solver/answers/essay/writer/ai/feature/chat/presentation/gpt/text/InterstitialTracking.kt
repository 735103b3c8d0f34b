package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text

import property.UserProperty

/**
 * Tracking: start of an INTERSTITIAL video
 */
internal suspend fun GptChatViewModel.updateInterstitialAndTrack() {
    run {
        // The watched count goes out as a user property, directly through the analytics manager
        // rather than trackEvent().
        val delay = rewardRepository.updateAndRetrieveInterstitialVideoWatchedCount()
        analyticsAdapter.analyticsManager.trackUserProperty(
            UserProperty("interstitial_video_start", delay.toString())
        )
    }
}
