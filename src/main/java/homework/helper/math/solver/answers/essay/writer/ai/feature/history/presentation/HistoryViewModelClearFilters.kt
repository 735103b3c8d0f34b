package homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation

import app.dialogs.CallbackDispatcher

private suspend fun HistoryViewModel.clearFilters() {
    // When no filter is selected, the state is left untouched.
    if (getState().promptIds.isNotEmpty()) {
        viewState.setState(CallbackDispatcher(this, 1))
    }
}
