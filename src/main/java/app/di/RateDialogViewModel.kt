/*
 * Exposes a view state holder seeded with Unit as this chat state provider's UI state and effect
 * stream. It also holds an analytics adapter and a once-per-version update use case for callers to
 * use.
 */
package app.di

import analytics.AnalyticsAdapter
import androidx.lifecycle.ViewModel
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ViewStateHolder
import homework.helper.math.solver.answers.essay.writer.ai.feature.rate.domain.impl.UpdateOncePerVersionValueUseCaseImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import render.ChatStateProvider

class RateDialogViewModel(
    val analyticsAdapter: AnalyticsAdapter,
    val updateOncePerVersionValueUseCase: UpdateOncePerVersionValueUseCaseImpl
) : ViewModel(),
    ChatStateProvider {
    /**
     * The state carries only Unit, so collectors see one fixed value.
     */
    val viewState = ViewStateHolder(Unit)
    override fun uiState(): StateFlow<Any?> = viewState.state
    override fun effects(): Flow<Any> = viewState.effects()
}
