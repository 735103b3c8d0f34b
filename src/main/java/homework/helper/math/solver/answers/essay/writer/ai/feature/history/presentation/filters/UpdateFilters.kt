package homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.filters

import filtermodel.FilterChipItem
import app.chat.filters.FiltersViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FiltersViewModel.updateFilters(selected:FilterChipItem?) {
    // With no chip, the list is rebuilt from lastFilterIds via filtersUseCase; otherwise the
    // current state is toggled.
    var fl = if(selected != null) stateHolder.state.value.filters else filtersUseCase(lastFilterIds)
    if(selected != null)
    fl = Dispatchers.Default.let { interceptor ->
        withContext(interceptor) {
            updateFilterList(fl, selected)
        }
    }
    val filtersIds = Dispatchers.Default.let { interceptor ->
        withContext(interceptor) {
            extractSelectedFilterIds(fl)
        }
    }
    applyFilters(filtersIds, fl)
}
