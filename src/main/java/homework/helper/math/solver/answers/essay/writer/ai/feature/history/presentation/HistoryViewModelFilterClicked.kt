/*
 * Opens the filter picker by emitting an event that carries the filter types built from the
 * unfiltered history and the current selection.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation

import app.dialogs.OpenFiltersEvent

internal suspend fun HistoryViewModel.onFilterClicked() {
    val types = getAvailableFiltersUseCase(getState().originalHistoryPagingData)
    val selected = getState().filterPromptIds
    viewState.emit(OpenFiltersEvent(types, selected))
}
