package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan

import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogTopic
import sb.log

class OnHandleRewardedAdClaimCoroutine(
    private val viewModel: GptScanChatViewModel,
) {
    suspend operator fun invoke() {
        log(LogLevel.DEBUG, LogTopic.NONE) { "handleSubscriptionClaim" }
        // isAdReward is false, so rewards are updated as a non-ad claim, unlike the rewarded-ad
        // flow.
        viewModel.updateRewardsAndTrack(isAdReward = false)
    }
}
