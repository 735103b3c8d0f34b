package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text

import app.ads.model.RewardAdRewarded
import androidx.lifecycle.viewModelScope
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal fun GptChatViewModel.showInterstitialAd() {
    viewModelScope.launch {
        // Waits 3000 ms after launch before the start event and ad; cancelling viewModelScope
        // during this wait means neither is logged nor shown.
        delay(3000)

        trackInterstitialAdStartEvent()

        // Only a RewardAdRewarded result counts as success; any other outcome leaves the start
        // event logged without a matching success event.
        if (showInterstitialAdUseCase() is RewardAdRewarded) {
            updateInterstitialAndTrack()
            trackInterstitialAdSuccessEvent()
        }
    }
}

internal suspend fun GptChatViewModel.trackInterstitialAdStartEvent() {
    // Logging runs on Dispatchers.IO, keeping the analytics call off the caller's dispatcher.
    withContext(Dispatchers.IO) {
        analyticsAdapter.trackEvent("interstitial_ad_after_answer_start")
    }
}

internal suspend fun GptChatViewModel.trackInterstitialAdSuccessEvent() {
    withContext(Dispatchers.IO) {
        analyticsAdapter.trackEvent("interstitial_ad_after_answer_success")
    }
}

internal suspend fun GptChatViewModel.trackRewardAdStartEvent(idLevel: String) {
    withContext(Dispatchers.IO) {
        // idLevel goes out as "banner_id"; the placement is fixed to "solve_another_task" here and
        // in the error event so both can be paired.
        analyticsAdapter.trackEvent(
            eventName = "rewarded_video_start",
            attributes = *arrayOf(
                "banner_id" to idLevel,
                "placement_id" to "solve_another_task",
            )
        )
    }
}

internal suspend fun GptChatViewModel.trackRewardAdErrorEvent(idLevel: String) {
    withContext(Dispatchers.IO) {
        analyticsAdapter.trackEvent(
            eventName = "rewarded_video_error",
            attributes = *arrayOf(
                "banner_id" to idLevel,
                "placement_id" to "solve_another_task",
            )
        )
    }
}

internal suspend fun GptChatViewModel.trackAlertError() {
    withContext(Dispatchers.IO) {
        analyticsAdapter.trackEvent(
            eventName = "error_alert",
            attributes = *arrayOf(
                "error type" to "solve",
            )
        )
    }
}

internal suspend fun GptChatViewModel.trackLikeEvent() {
    withContext(Dispatchers.IO) {
        currentChat?.let {
            analyticsAdapter.trackEvent(
                eventName = "tap_like",
                attributes = *arrayOf("task type" to it.subtitle.lowercase(Locale.ROOT))
            )
        }
    }
}

internal suspend fun GptChatViewModel.trackBookmarkAdded() {
    withContext(Dispatchers.IO) {
        currentChat?.let {
            analyticsAdapter.trackEvent(
                eventName = "bookmark_added",
                attributes = *arrayOf(
                    "type screen" to "result",
                    "type task" to it.subtitle.lowercase(Locale.ROOT)
                )
            )
        }
    }
}

internal suspend fun GptChatViewModel.trackCopyResultEvent() {
    withContext(Dispatchers.IO) {
        // With no current chat nothing is logged, matching the like and bookmark events.
        val chat = currentChat ?: return@withContext
        analyticsAdapter.trackEvent("copy_result", "task type" to chat.subtitle.lowercase(Locale.ROOT))
    }
}
