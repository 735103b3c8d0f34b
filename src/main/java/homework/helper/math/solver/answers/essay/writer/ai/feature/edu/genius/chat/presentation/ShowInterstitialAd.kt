/*
 * Asks the ads controller to show an interstitial ad, passing one AnalyticsEvent that carries a
 * start event name and a success event name.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation

import ja.AnalyticsEvent

private suspend fun EduGeniusChatViewModel.showInterstitialAd() {
    adsController.showInterstitial(
        analyticEvent =
            AnalyticsEvent(
                screenKeyEvent = "interstitial_ad_after_answer_start",
                eventSame = "interstitial_ad_after_answer_success",
            ),
    )
}
