package app.di

import analytics.AnalyticsAdapter
import androidx.lifecycle.ViewModel
import flows.EffectFlow
import flows.UiStateFlow
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ViewStateHolder
import homework.helper.math.solver.answers.essay.writer.ai.feature.rate.domain.impl.UpdateOncePerVersionValueUseCaseImpl
import render.ChatStateProvider

class RateDialogViewModel(
    val analyticsAdapter: AnalyticsAdapter,
    val updateOncePerVersionValueUseCase: UpdateOncePerVersionValueUseCaseImpl
) : ViewModel(),
    ChatStateProvider {
    /**
     * The state is Unit because the dialog holds no data, only effects.
     */
    val viewState = ViewStateHolder(Unit)
    /**
     * This is a getter, so each read wraps the same stateFlow in a new UiStateFlow.
     */
    override val state: UiStateFlow<Unit>
        get() = UiStateFlow(viewState.stateFlow)
    override fun effects(): EffectFlow = viewState.effects()
}
