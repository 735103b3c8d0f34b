package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan

import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogTopic
import logging.Logger.log

internal class OnHandleRewardedAdClaimCoroutine(
    private val viewModel: GptScanChatViewModel,
) {
    suspend operator fun invoke() {
        log(LogLevel.DEBUG, LogTopic.NONE) { "handleSubscriptionClaim" }
        // false: rewards are updated as a non-ad claim, unlike the rewarded-ad flow.
        viewModel.rewardsTrack(isRewardedInterstitial = false)
    }
}
