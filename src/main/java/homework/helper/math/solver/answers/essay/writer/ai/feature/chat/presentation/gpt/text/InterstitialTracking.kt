package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text

import analytics.AnalyticsService
import events.AnalyticsEvent

/**
 * Tracking: start of an INTERSTITIAL video
 */
private suspend fun updateInterstitialAndTrack(vm: GptChatViewModel) {
    with(vm ) {
        // The delay is sent as the event's string value, directly through AnalyticsService rather
        // than track().
        val delay = adsFreeRequestRepository.getInterstitialDelay()
        (analyticsTracker.analytics as AnalyticsService).logEvent(
            AnalyticsEvent("interstitial_video_start", delay.toString())
        )
    }
}
