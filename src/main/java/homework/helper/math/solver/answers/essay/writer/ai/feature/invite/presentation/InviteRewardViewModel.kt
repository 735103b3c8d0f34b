package homework.helper.math.solver.answers.essay.writer.ai.feature.invite.presentation

import analytics.InviteAnalyticsAdapter
import androidx.lifecycle.ViewModel
import flows.EffectFlow
import flows.UiStateFlow
import app.haptics.VibrationHelper
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ViewStateHolder
import homework.helper.math.solver.answers.essay.writer.ai.feature.invite.domain.impl.GetCountOfBonusesUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.invite.domain.impl.IncreaseCountOfBonusesUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.invite.domain.impl.IncreaseUserRequestLimitUseCaseImpl
import render.ChatStateProvider

/**
 * View model for invite reward.
 */
class InviteRewardViewModel(
    private val inviteFriendsAnalyticsAdapter: InviteAnalyticsAdapter,
    private val increaseUserRequestLimitUseCase: IncreaseUserRequestLimitUseCaseImpl,
    private val getCountOfBonusesUseCase: GetCountOfBonusesUseCaseImpl,
    private val increaseCountOfBonusesUseCase: IncreaseCountOfBonusesUseCaseImpl,
    private val hapticHelper: VibrationHelper
) : ViewModel(), ChatStateProvider {

    /**
     * The screen has no state of its own. The holder is used only for its effects.
     */
    private val state = ViewStateHolder(Unit)

    /**
     * Adds a tenth of count to the current bonus count, and toLong truncates toward zero. For
     * example, count 25 with 3 bonuses gives 2.5 + 3 = 5.5, which becomes 5. Any count under 10
     * adds nothing.
     */
    internal suspend fun calculateBonus(count: Int): Long =
        (count.toDouble() * 0.1 + getCountOfBonusesUseCase.getCount()).toLong()

    override fun getStateFlow(): UiStateFlow {
        return UiStateFlow(state.getFlow())
    }

    override fun getState(): EffectFlow {
        return state.effects()
    }

}
