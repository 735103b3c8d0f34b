/*
 * Logs the analytics event that marks the start of an interstitial ad.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chats.presentation

internal suspend fun ChatsViewModel.trackInterstitialAdStartEvent() {
    analyticsAdapter.logEvent("interstitial_ad_on_category_change_start")
}
