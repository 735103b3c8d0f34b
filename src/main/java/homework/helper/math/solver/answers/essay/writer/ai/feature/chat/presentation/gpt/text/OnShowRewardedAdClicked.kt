/*
 * Shows a rewarded video for the tapped banner, then either grants rewards and tracks success or
 * tracks an error and emits a ShowErrorEvent.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text

import app.ads.model.AdErrorCause
import app.ads.model.RewardAdFailure
import app.ads.model.RewardAdRewarded
import app.ads.model.RewardAdShown
import app.chat.events.ShowErrorEvent
import errors.ErrorRewardCause
import errors.NoRewardCause

internal suspend fun GptChatViewModel.onShowRewardedAdClicked(bannerId: String) {
    // Tracked before the ad is shown, so it fires whatever the outcome.
    trackRewardAdStartEvent(bannerId)

    when (
        val rewardedVideoAdResult = showRewardedVideoUseCase()
    ) {
        is RewardAdRewarded -> {
            updateRewardsAndTrack(this, true)

            trackRewardAdSuccessEvent(this, bannerId)
        }

        else -> {
            trackRewardAdErrorEvent(bannerId)

            // A shown ad without reward, or a failure whose reason isn't an AdErrorCause, maps to
            // NoRewardCause; any other result type throws.
            val appError = when (rewardedVideoAdResult) {
                is RewardAdShown -> NoRewardCause

                is RewardAdFailure -> when (rewardedVideoAdResult.reason) {
                    is AdErrorCause -> ErrorRewardCause
                    else -> NoRewardCause
                }

                else -> error("Ads result can't be handled here $rewardedVideoAdResult")
            }

            viewStateHolder.emit(
                ShowErrorEvent(appError)
            )
        }
    }
}
