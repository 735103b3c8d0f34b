package homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.analytics6.AnalyticsTracker
import app.device.info.ResourceHelper
import app.dialogs.ShowCustomRateEvent
import app.dialogs.ShowNativeRateEvent
import app.dialogs.UiState2
import app.di3.DispatcherHolder
import dispatchers.DispatcherProvider
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ViewStateHolder
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.domain.impl.ChatHistoryInteractorImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.domain.impl.HistoryInteractor
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.domain.impl.HistoryRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.domain.impl.HistoryUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.domain.impl.PromptTextMapper
import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.RatePlacement
import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.impl.InAppReviewManagerImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import render.ChatStateProvider
import text.PromptUtils
import uistate.UiStateFlow

class HistoryViewModel(
    private val analyticsAdapter: AnalyticsTracker,
    private val inAppReviewManager: InAppReviewManagerImpl,
    private val getRateTypeUseCase: HistoryInteractor,
    private val getSubtitleTasksByAnyUseCase: PromptTextMapper,
    private val createTaskInputArgUseCase: HistoryRepositoryImpl,
    private val getAvailableFiltersUseCase: HistoryUseCase,
    private val chatHistoryInteractor: ChatHistoryInteractorImpl,
    private val resourceProvider: ResourceHelper
) : ViewModel(), ChatStateProvider {

    /**
     * Empty subtitle, empty pages and an empty search query give the UI a valid state before
     * observeState emits.
     */
    private val viewState = ViewStateHolder(
        UiState2(
            subtitle = emptyList(),
            textQueries = PagingData.empty(),
            aiQueries = PagingData.empty(),
            searchQuery = ""
        )
    )

    override fun getUiState() = UiStateFlow(viewState.state)
    override fun getEvents() = viewState.events

    init {
        viewModelScope.launch { observeState() }
    }

    /**
     * Reads the current value synchronously without suspending, so it can be stale if an update is
     * in flight.
     */
    fun currentState(): UiState2 = viewState.state.value

    suspend fun handleRateReview() {
        val placement = RatePlacement.BOOKMARKS_ADDED
        val work = DispatcherHolder.dispatcher
        // Only shouldShowRateDialog runs on the default dispatcher. The events are sent back on
        // the caller's context.
        if (withContext(DispatcherProvider.default) { shouldShowRateDialog() }) {
            // Branches on the rate type's ordinal: 0 sends the custom dialog event and 1 the
            // native review event. Any other ordinal sends nothing. Both use the BOOKMARKS_ADDED
            // placement.
            when (getRateTypeUseCase().ordinal) {
                0 -> {
                    Logger2.log(LogLevel.DEBUG)
                    viewState.send(ShowCustomRateEvent(placement))
                }
                1 -> {
                    Logger2.log(LogLevel.DEBUG)
                    viewState.send(ShowNativeRateEvent(placement))
                }
            }
        }
    }

    companion object {
        /**
         * Loads 15 items per page and fetches the next page once 5 items remain. The first load is
         * also a single page of 15. Without placeholders the list holds only loaded items.
         */
        private val pagingConfig = PagingConfig(
            pageSize = 15,
            prefetchDistance = 5,
            enablePlaceholders = false,
            initialLoadSize = 15
        )

        /**
         * A non-empty list gives the count-formatted string, for example 3 notes formats the
         * plural resource with 3. An empty list falls back to a fixed string.
         */
        private fun buildSubtitle(viewModel: HistoryViewModel, notes: List<Any>): String {
            return notes.size.takeIf { it > 0 }?.let { count ->
                PromptUtils.formatText(viewModel.resourceProvider.getFormattedString(2132017646, count))
            } ?: viewModel.resourceProvider.getString2(2132017645)
        }
    }
}
