/*
 * Sends the parameterless interstitial_ad_after_answer_start event through the view model's
 * analyticsAdapter.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan

internal suspend fun GptScanChatViewModel.trackInterstitialAdStartEvent() {
    analyticsAdapter.trackEvent("interstitial_ad_after_answer_start")
}
