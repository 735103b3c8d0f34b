/*
 * Handles the scan button by vibrating, tracking the tap, resolving the math prompt, optionally
 * showing an interstitial ad and then opening that prompt's tab. If the prompt is missing, the
 * flow ends with a debug log and no tab opens.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.main.presentation

import app.ads.model.RewardAdRewarded
import property.UserProperty
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import app.main.screen.OpenTabEvent

internal suspend fun scanClickedJob(
    viewModel: MainViewModel
) {
    viewModel.hapticHelper.vibrateClick()

    withContext(Dispatchers.IO) {
        viewModel.analyticsAdapter.trackEvent("tap_scan_main")
    }

    val prompt = viewModel.getMathPromptIdUseCase()
        .let { viewModel.getPromptByIdUseCase(it) }

    if (prompt == null) {
        Logger.log(LogLevel.DEBUG)
        return
    }

    withContext(Dispatchers.IO) {
        // return@withContext leaves only the ad block, so execution still reaches the reset and
        // the tab event below.
        if (!viewModel.shouldShowInterstitialAdUseCase(prompt)) return@withContext
        withContext(Dispatchers.IO) {
            viewModel.analyticsAdapter.trackEvent("interstitial_ad_on_category_change_start")
        }
        val adResult = viewModel.showInterstitialAdUseCase()
        // Only a RewardAdRewarded result saves the prompt id and records the incremented watched
        // count as a user property.
        if (adResult !is RewardAdRewarded) return@withContext

        withContext(Dispatchers.IO) {
            viewModel.savePromptIdUseCase(prompt.id)
            viewModel.analyticsAdapter.analytics.trackUserProperty(
                UserProperty(
                    name = "interstitial_video_start",
                    value = viewModel.adsFreeRequestRepository.updateAndRetrieveInterstitialVideoWatchedCount().toString()
                )
            )
        }

        withContext(Dispatchers.IO) {
            viewModel.analyticsAdapter.trackEvent("interstitial_ad_on_category_change_success")
        }
    }

    // This runs whether or not an ad was shown or rewarded.
    viewModel.resetInterstitialNewSessionUseCase()

    viewModel.viewState.emit(OpenTabEvent(prompt.id))
}
