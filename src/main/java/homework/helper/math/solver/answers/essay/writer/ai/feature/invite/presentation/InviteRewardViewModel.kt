/*
 * Backs the invite reward dialog. Its ViewStateHolder holds Unit, so it carries no screen data,
 * and the screen relies on its effects stream. onClaimReward and onCloseDialog launch claimReward
 * and closeDialog in viewModelScope, so their work stops when the view model is cleared.
 * calculateBonus combines a request count with the stored bonus count.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.invite.presentation

import analytics.InviteAnalyticsAdapter
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.haptics.VibrationHelper
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ViewStateHolder
import homework.helper.math.solver.answers.essay.writer.ai.feature.invite.domain.impl.GetCountOfBonusesUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.invite.domain.impl.IncreaseCountOfBonusesUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.invite.domain.impl.IncreaseUserRequestLimitUseCaseImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import render.ChatStateProvider

/**
 * View model for invite reward.
 */
class InviteRewardViewModel(
    internal val inviteFriendsAnalyticsAdapter: InviteAnalyticsAdapter,
    internal val increaseUserRequestLimitUseCase: IncreaseUserRequestLimitUseCaseImpl,
    private val getCountOfBonusesUseCase: GetCountOfBonusesUseCaseImpl,
    internal val increaseCountOfBonusesUseCase: IncreaseCountOfBonusesUseCaseImpl,
    internal val hapticHelper: VibrationHelper
) : ViewModel(), ChatStateProvider {

    internal val state = ViewStateHolder(Unit)

    /**
     * Adds a tenth of count to the stored bonus count and truncates toward zero. For example,
     * count 25 with 3 stored bonuses gives 2.5 + 3 = 5.5, which becomes 5. With a whole-number
     * bonus count, counts below 10 add nothing on their own.
     */
    internal suspend fun calculateBonus(count: Int): Long =
        (count.toDouble() * 0.1 + getCountOfBonusesUseCase()).toLong()

    override fun uiState(): StateFlow<Any?> {
        return state.state
    }

    override fun effects(): Flow<Any> {
        return state.effects()
    }

    /**
     * Claims the reward of [requestCount] free requests in the view model's scope.
     */
    fun onClaimReward(requestCount: Int) {
        viewModelScope.launch { claimReward(requestCount) }
    }

    fun onCloseDialog() {
        viewModelScope.launch { closeDialog() }
    }

}
