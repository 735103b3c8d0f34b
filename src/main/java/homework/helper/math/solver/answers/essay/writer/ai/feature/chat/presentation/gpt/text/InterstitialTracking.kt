package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text

import property.UserProperty

/**
 * Tracking: start of an INTERSTITIAL video
 */
internal suspend fun updateInterstitialAndTrack(vm: GptChatViewModel) {
    with(vm ) {
        // The count is sent as a user property's string value, straight to the analytics manager
        // rather than through trackEvent().
        val delay = rewardRepository.updateAndRetrieveInterstitialVideoWatchedCount()
        analyticsAdapter.analyticsManager.trackUserProperty(
            UserProperty("interstitial_video_start", delay.toString())
        )
    }
}
