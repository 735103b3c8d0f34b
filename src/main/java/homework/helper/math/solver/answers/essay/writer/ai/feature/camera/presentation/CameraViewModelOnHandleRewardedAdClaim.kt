package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation

import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import logging.Logger

suspend fun CameraViewModel.onHandleRewardedAdClaim() {
    Logger.log(LogLevel.DEBUG)
    // Passes false so that claiming a rewarded ad refreshes the count without counting a reward.
    updateRewardsAndTrack(isRewardEarned = false)
}
