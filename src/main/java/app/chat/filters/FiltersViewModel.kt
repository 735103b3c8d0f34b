package app.chat.filters

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import filtermodel.FilterChipItem
import filtermodel.FilterItem
import app.device.info.ResourceHelper
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ViewStateHolder
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.domain.impl.GetFiltersUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.filters.onApplyClicked
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.filters.onClearAllClicked
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.filters.updateFilters
import kotlinx.coroutines.launch
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogTopic
import logging.Logger
import render.ChatStateProvider

internal class FiltersViewModel(
    val getFiltersUseCase: GetFiltersUseCaseImpl,
    private val resourceProvider: ResourceHelper,
) : ViewModel(), ChatStateProvider {
    /**
     * Starts with no filters, both buttons enabled and empty text until applyFilters first runs.
     */
    val stateHolder =
        ViewStateHolder(
            FiltersState(
                filters = emptyList(),
                filterButtonEnabled = true,
                clearAllButtonEnabled = true,
                filterButtonText = ""
            )
        )

    override fun uiState() = stateHolder.state

    override fun effects() = stateHolder.effects()

    /** The prompt ids of the listed chats, as History hands them over. */
    var promptIds = emptyList<Int>()

    /** The filters applied when the dialog opened. */
    var selectedFilterIds = emptyList<Int>()
    var lastFilterIds = emptyList<Int>()

    /** Builds the chips with the applied filters selected. */
    fun updateFilters() {
        lastFilterIds = selectedFilterIds
        viewModelScope.launch { updateFilters(null) }
    }

    /** Toggles a chip. */
    fun selectFilter(chip: FilterChipItem) {
        viewModelScope.launch { updateFilters(chip) }
    }

    fun clearAllSelectedFilters() {
        viewModelScope.launch { onClearAllClicked() }
    }

    fun applyFilters() {
        viewModelScope.launch { onApplyClicked() }
    }

    /** Closes the dialog with the filters it opened with, which History leaves as they are. */
    fun goBack() {
        viewModelScope.launch { stateHolder.emit(ApplyFiltersEvent(selectedFilterIds)) }
    }

    // Builds the button state for the given selection and pushes it to the state holder.
    suspend fun applyFilters(
        selected: List<Int>,
        filters: List<FilterItem>
    ) {
        // Enabled when nothing is selected or a selected id is the prompt of a listed chat, that
        // is when the pick shows some chat, whatever filters were applied before.
        val isFilterEnabled = selected.isEmpty()
            || selected.any { promptIds.contains(it) }
        // Clearing only makes sense when at least one filter is selected.
        val isClearEnabled = selected.isNotEmpty()

        // The empty check goes first, so the clear text needs a non-empty selection. For example,
        // [] gives chats; [3] with promptIds [3] gives filter_clear; [5] gives filter_default.
        val finalText = when {
            selected.isEmpty() -> resourceProvider.getString(R.string.chats)
            selected.any { it in promptIds } -> resourceProvider.getString(R.string.filter_clear)
            else -> resourceProvider.getString(R.string.filter_default)
        }

        Logger.log(LogLevel.DEBUG, LogTopic.NONE) { "Filter state: filterText=$finalText" }

        stateHolder.update(FiltersUiStateReducer(finalText, isFilterEnabled, filters, isClearEnabled))
    }
}
