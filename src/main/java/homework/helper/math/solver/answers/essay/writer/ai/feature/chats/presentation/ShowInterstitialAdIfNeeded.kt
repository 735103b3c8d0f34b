/*
 * Shows an interstitial ad when the use case allows it for the prompt. A start event is logged
 * before the ad; only when the result is RewardAdRewarded is the prompt saved and a success event
 * logged.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chats.presentation

import app.ads.model.RewardAdRewarded
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.prompts.tree.Prompt

internal suspend fun ChatsViewModel.showInterstitialAdIfNeeded(
    interstitialAd: Prompt,
) {
    if (shouldShowInterstitialAdUseCase.invoke(interstitialAd).not()) return

    withContext(Dispatchers.IO) {
        trackInterstitialAdStartEvent()
    }
    val interstitialAdResult = showInterstitialAdUseCase()
    // Any other result skips saving and success tracking.
    if (interstitialAdResult !is RewardAdRewarded) return

    withContext(Dispatchers.IO) {
        updateInterstitialAndTrack(interstitialAd = interstitialAd)
    }
    withContext(Dispatchers.IO) {
        trackInterstitialAdSuccessEvent()
    }
}
