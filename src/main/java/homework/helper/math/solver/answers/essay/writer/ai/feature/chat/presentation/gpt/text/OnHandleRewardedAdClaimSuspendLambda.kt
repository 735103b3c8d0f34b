package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text

import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger as LogGate

internal suspend fun GptChatViewModel.onHandleRewardedAdClaim() {
    LogGate.isEnabled(LogLevel.DEBUG)
    // Rewards are updated on the IO dispatcher, always as not rewarded.
    withContext(Dispatchers.IO) {
        updateRewardsAndTrack(this@onHandleRewardedAdClaim, false)
    }
}
