package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation

import app.ads.model.AdErrorCause
import app.ads.model.RewardAdFailure
import app.ads.model.RewardAdRewarded
import app.ads.model.RewardAdShown
import app.camera.ui.ShowErrorEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rewards.ErrorRewardCause
import rewards.NoRewardCause

/**
 * The start event is tracked before the ad is shown, so every attempt is counted, whether it ends
 * in a reward or an error.
 */
internal suspend fun CameraViewModel.onShowRewardedAdClicked(source: String) {
    trackEvent(trackRewardAdStartEvent(source))
    val result = showRewardedVideoUseCase()
    when (result) {
        is RewardAdRewarded -> {
            // Rewards are updated on the IO dispatcher, and success is tracked only after that
            // update completes.
            withContext(Dispatchers.IO) {
                premiumRepository.updateRewardsAndTrack(true)
            }
            trackEvent(trackRewardAdSuccessEvent(source))
        }

        else -> {
            trackEvent(trackRewardAdErrorEvent(source))
            // A shown ad without a reward, or a failure whose reason isn't an AdErrorCause, maps
            // to NoRewardCause. Any other result throws.
            val cause = when (result) {
                is RewardAdShown -> NoRewardCause.appError
                is RewardAdFailure -> when (result.reason) {
                    is AdErrorCause -> ErrorRewardCause.appError
                    else -> NoRewardCause.appError
                }

                else -> error("Ads result can't be handled here $result")
            }
            state.emit(ShowErrorEvent(cause))
            return
        }
    }
}
