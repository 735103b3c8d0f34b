/*
 * Logs user_get_reward with the bonus count, converted to a string, as its only parameter.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.invite.presentation

internal fun InviteRewardViewModel.trackUserReward(numberOfBonuses: Long) {
    inviteFriendsAnalyticsAdapter.logEvent(
        "user_get_reward",
        "number_of_bonuses" to numberOfBonuses.toString()
    )
}
