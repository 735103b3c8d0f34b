/*
 * Runs a rewarded video for a placement and reports the outcome. A reward updates rewards and
 * tracks success. Any other result tracks an error and emits a no-reward or error cause to the
 * view state. The start is tracked before the ad shows, so every attempt gets a start event.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan

import app.ads.model.AdErrorCause
import app.ads.model.RewardAdFailure
import app.ads.model.RewardAdRewarded
import app.ads.model.RewardAdShown
import app.chat.gpt.ChatStateUpdate
import errors.ErrorRewardCause
import errors.NoRewardCause

internal class OnShowRewardedAdClickedCoroutine(
    private val viewModel: GptScanChatViewModel,
    private val placementId: String,
) {
    suspend operator fun invoke() {
        viewModel.trackRewardAdStartEvent(placementId)
        // Suspends until the ad flow returns a result. Only RewardAdRewarded, RewardAdShown and
        // RewardAdFailure are handled; any other type throws.
        val rewardAdResult = viewModel.showRewardedVideoUseCase()
        if (rewardAdResult is RewardAdRewarded) {
            viewModel.rewardsTrack(isRewardedInterstitial = true)
            viewModel.trackRewardAdSuccessEvent(placementId)
        } else {
            viewModel.trackRewardAdErrorEvent(placementId)
            // Only an ad error counts as an error cause; any other outcome means no reward
            val error = when (rewardAdResult) {
                is RewardAdShown -> NoRewardCause
                is RewardAdFailure -> {
                    if (rewardAdResult.reason is AdErrorCause) {
                        ErrorRewardCause
                    } else {
                        NoRewardCause
                    }
                }

                else -> error("Ads result can't be handled here $rewardAdResult")
            }
            // emit suspends until the effect channel accepts, so this error is not dropped.
            viewModel.viewState.emit(ChatStateUpdate(error))
        }
    }
}
