package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan

import S7.ChatStateUpdate
import Ta.ErrorRewardCause
import Ta.NoRewardCause
import X9.AdErrorCause
import X9.RewardAdFailure
import X9.RewardAdRewarded
import X9.RewardAdShown

class OnShowRewardedAdClickedCoroutine(
    private val viewModel: GptScanChatViewModel,
    private val placementId: String,
) {
    suspend operator fun invoke() {
        // The start event is tracked before the ad is shown, so every attempt is recorded,
        // including failed ones.
        viewModel.trackRewardAdStartEvent(placementId)
        val rewardAdResult = viewModel.rewardAdManager.showRewardedAd()
        if (rewardAdResult is RewardAdRewarded) {
            viewModel.updateRewardsAndTrack(isAdReward = true)
            viewModel.trackRewardAdSuccessEvent(placementId)
        } else {
            // A result that is neither Shown nor Failure throws IllegalStateException below, after
            // the error event has already been tracked.
            viewModel.trackRewardAdErrorEvent(placementId)
            // Only an ad error counts as an error cause; any other outcome means no reward
            val error = when (rewardAdResult) {
                is RewardAdShown -> NoRewardCause
                is RewardAdFailure -> {
                    if (rewardAdResult.cause is AdErrorCause) {
                        ErrorRewardCause
                    } else {
                        NoRewardCause
                    }
                }

                else -> error("Ads result can't be handled here $rewardAdResult")
            }
            // send suspends until the channel accepts, so this error state is not dropped the way
            // a trySend update could be.
            viewModel.eventChannel.send(ChatStateUpdate(error))
        }
    }
}
