/*
 * Logs the analytics event that marks a rewarded, completed interstitial ad.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chats.presentation

internal suspend fun ChatsViewModel.trackInterstitialAdSuccessEvent() {
    analyticsAdapter.logEvent("interstitial_ad_on_category_change_success")
}
