/*
 * After a rewarded ad, saves the prompt id, updates the watched-video count and reports the
 * returned value as a user property.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chats.presentation

import app.prompts.tree.Prompt

internal suspend fun ChatsViewModel.updateInterstitialAndTrack(interstitialAd: Prompt) {
    savePromptIdUseCase(interstitialAd.id)
    val productName = adsFreeRequestRepository.updateAndRetrieveInterstitialVideoWatchedCount()
    analyticsAdapter.logUserProperty("interstitial_video_start" to productName.toString())
}
