package homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation

internal suspend fun HistoryViewModel.clearFilters() {
    // When no filter is selected, the state is left untouched.
    if (getState().filterPromptIds.isNotEmpty()) {
        // Only the selection and the button text are reset; the next paging data comes unfiltered.
        viewState.update { copy(filterPromptIds = emptyList(), buttonFilterText = resourceProvider.getString(2132017645)) }
    }
}
