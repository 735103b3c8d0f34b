/*
 * Holds the history screen's UiState2 and exposes it and one-off effects through
 * ChatStateProvider. The state has prompt ids for filtering, the full and filtered paging data,
 * and the filter button label. History observation starts as soon as the view model is
 * constructed. handleRateReview checks off the main dispatcher whether a rate prompt is due. It
 * then emits a custom or native rate event for the BOOKMARKS_ADDED placement, the two event types
 * that HistoryEventHandler's case 1 handles.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.dialogs.HistoryItem
import app.analytics6.AnalyticsTracker
import app.device.info.ResourceHelper
import app.dialogs.ShowCustomRateEvent
import app.dialogs.ShowNativeRateEvent
import app.dialogs.UiState2
import kotlinx.coroutines.Dispatchers
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ViewStateHolder
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.domain.impl.ChatHistoryInteractorImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.GetRateTypeUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.domain.impl.CreateTaskInputArgUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.domain.impl.GetAvailableFiltersUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.domain.impl.PromptTextMapper
import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.RatePlacement
import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.impl.InAppReviewManagerImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import render.ChatStateProvider

internal class HistoryViewModel(
    val analyticsAdapter: AnalyticsTracker,
    val inAppReviewManager: InAppReviewManagerImpl,
    val getRateTypeUseCase: GetRateTypeUseCaseImpl,
    val getSubtitleTasksByAnyUseCase: PromptTextMapper,
    val createTaskInputArgUseCase: CreateTaskInputArgUseCaseImpl,
    val getAvailableFiltersUseCase: GetAvailableFiltersUseCaseImpl,
    val chatHistoryInteractor: ChatHistoryInteractorImpl,
    val resourceProvider: ResourceHelper
) : ViewModel(), ChatStateProvider {

    /**
     * Starts with no filter ids and with empty paging data for both the original and filtered
     * streams, so renderers have values before any history arrives.
     */
    val viewState = ViewStateHolder(
        UiState2(
            filterPromptIds = emptyList(),
            originalHistoryPagingData = PagingData.empty(),
            filteredHistoryPagingData = PagingData.empty(),
            buttonFilterText = ""
        )
    )

    override fun uiState() = viewState.state
    override fun effects() = viewState.effects()

    init {
        viewModelScope.launch { observeHistory() }
    }

    /**
     * Returns a snapshot of the current state, which can change right after it is read.
     */
    fun getState(): UiState2 = viewState.state.value

    fun buildSubtitle(notes: List<Any>): String = buildSubtitle(this, notes)

    suspend fun handleRateReview() {
        val placement = RatePlacement.BOOKMARKS_ADDED
        // The check runs on Dispatchers.Default, and withContext resumes on the caller's
        // dispatcher. The emits below therefore run back in the caller's context.
        if (withContext(Dispatchers.Default) { shouldShowRateDialog() }) {
            // Branches on the ordinal of the returned rate type. Ordinal 0 emits a custom rate
            // event, 1 emits a native one, and any other ordinal emits nothing.
            when (getRateTypeUseCase(placement).ordinal) {
                0 -> {
                    Logger.log(LogLevel.DEBUG)
                    viewState.emit(ShowCustomRateEvent(placement))
                }
                1 -> {
                    Logger.log(LogLevel.DEBUG)
                    viewState.emit(ShowNativeRateEvent(placement))
                }
            }
        }
    }

    companion object {
        /**
         * Both the first load and each later page fetch 15 items. The next page is requested when
         * 5 items remain before the loaded edge. Placeholders are off, so the list holds only
         * loaded items.
         */
        val pagingConfig = PagingConfig(
            pageSize = 15,
            prefetchDistance = 5,
            enablePlaceholders = false,
            initialLoadSize = 15
        )

        /**
         * A non-empty list formats the first resource with its count; for example, 3 notes give
         * that string formatted with 3. An empty list falls back to the second, unformatted
         * resource.
         */
        private fun buildSubtitle(viewModel: HistoryViewModel, notes: List<Any>): String {
            return notes.size.takeIf { it > 0 }?.let { count ->
                viewModel.resourceProvider.getFormattedString(2132017646, count)
            } ?: viewModel.resourceProvider.getString2(2132017645)
        }
    }
}
