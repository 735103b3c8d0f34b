/*
 * Claims an invite reward: it vibrates, raises the request limit by number and the bonus count by
 * calculateBonus(number), then logs the bonuses on IO.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.invite.presentation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun InviteRewardViewModel.claimReward(number: Int) {
    hapticHelper.vibrator?.vibrate(hapticHelper.secondaryEffect)
    val numberOfBonuses = calculateBonus(number)
    increaseUserRequestLimitUseCase(number)
    increaseCountOfBonusesUseCase(numberOfBonuses)
    withContext(Dispatchers.IO) {
        trackUserReward(numberOfBonuses)
    }
}
