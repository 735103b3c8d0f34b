package homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation

internal suspend fun HistoryViewModel.clearFilters() {
    // When no filter is selected, the state is left untouched.
    if (getState().filterPromptIds.isNotEmpty()) {
        // The selection and the button text are reset, and the whole history is shown again.
        viewState.update { copy(filterPromptIds = emptyList(), filteredHistoryPagingData = originalHistoryPagingData, buttonFilterText = resourceProvider.getString(2132017645)) }
    }
}
