package app.chat.filters

import androidx.lifecycle.ViewModel
import app.device.info.ResourceHelper
import be.EffectFlow
import be.UiStateFlow
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ViewStateHolder
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.domain.impl.GetFiltersUseCase
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogTopic
import logging.Logger
import render.ChatStateProvider

internal class FiltersViewModel(
    private val getFiltersUseCase: GetFiltersUseCase,
    private val resourceProvider: ResourceHelper,
) : ViewModel(), ChatStateProvider {
    /**
     * Starts with no filters, both buttons enabled and empty text until applyFilters first runs.
     */
    private val stateHolder =
        ViewStateHolder(
            FiltersState(
                filters = emptyList(),
                filterButtonEnabled = true,
                clearAllButtonEnabled = true,
                filterButtonText = ""
            )
        )

    /**
     * Each read wraps the same holder flow in a new UiStateFlow.
     */
    override val filterState: UiStateFlow<FiltersState>
        get() = UiStateFlow(stateHolder.flow)

    override val events: EffectFlow
        get() = stateHolder.events()

    private var selectedFilterIds = emptyList<Int>()
    private var lastFilterIds = emptyList<Int>()

    // Builds the button state for the given selection and pushes it to the state holder.
    suspend fun applyFilters(
        selected: List<Int>,
        filters: List<ChatFilter>
    ) {
        // Enabled when nothing is selected or a selected id appears in selectedFilterIds.
        val isFilterEnabled = selected.isEmpty()
            || selected.any { selectedFilterIds.contains(it) }
        // Clearing only makes sense when at least one filter is selected.
        val isClearEnabled = selected.isNotEmpty()

        // The empty check goes first, so the clear text needs a non-empty selection. For example,
        // [] gives chats; [3] with selectedFilterIds [3] gives filter_clear; [5] gives
        // filter_default.
        val finalText = when {
            selected.isEmpty() -> resourceProvider.getString(R.string.chats)
            selected.any { it in selectedFilterIds } -> resourceProvider.getString(R.string.filter_clear)
            else -> resourceProvider.getString(R.string.filter_default)
        }

        Logger.log(LogLevel.DEBUG, LogTopic.NONE) { "Filter state: filterText=$finalText" }

        stateHolder.update(
            FiltersState(
                filterButtonText = finalText,
                filterButtonEnabled = isFilterEnabled,
                filters = filters,
                clearAllButtonEnabled = isClearEnabled
            )
        )
    }
}
