/*
 * Sends the parameterless interstitial_ad_after_answer_success event through the view model's
 * analyticsAdapter.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan

internal suspend fun GptScanChatViewModel.trackInterstitialAdSuccessEvent() {
    analyticsAdapter.trackEvent("interstitial_ad_after_answer_success")
}
