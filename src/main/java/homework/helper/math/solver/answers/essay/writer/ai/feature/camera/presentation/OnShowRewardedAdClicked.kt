/*
 * Shows a rewarded ad and reacts to its outcome: a reward updates rewards on the IO dispatcher and
 * then tracks success, while any other outcome tracks an error and emits a ShowErrorEvent carrying
 * a cause.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation

import app.ads.model.AdErrorCause
import app.ads.model.RewardAdFailure
import app.ads.model.RewardAdRewarded
import app.ads.model.RewardAdShown
import app.camera.ui.ShowErrorEvent
import errors.ErrorRewardCause
import errors.NoRewardCause
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CameraViewModel.onShowRewardedAdClicked(source: String) {
    trackEvent { trackRewardAdStartEventBlock(source) }
    val result = showRewardedVideoUseCase()
    when (result) {
        is RewardAdRewarded -> {
            withContext(Dispatchers.IO) {
                updateRewardsAndTrack(true)
            }
            trackEvent { trackRewardAdSuccessEventBlock(source) }
        }

        else -> {
            trackEvent { trackRewardAdErrorEventBlock(source) }
            // RewardAdShown and failures whose reason is not an AdErrorCause both map to
            // NoRewardCause, and any other result type throws IllegalStateException from error().
            val cause = when (result) {
                is RewardAdShown -> NoRewardCause
                is RewardAdFailure -> when (result.reason) {
                    is AdErrorCause -> ErrorRewardCause
                    else -> NoRewardCause
                }

                else -> error("Ads result can't be handled here $result")
            }
            viewState.emit(ShowErrorEvent(cause))
            return
        }
    }
}
