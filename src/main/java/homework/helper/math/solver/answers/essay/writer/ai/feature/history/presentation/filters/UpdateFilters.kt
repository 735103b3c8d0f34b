package homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.filters

import filtermodel.FilterChipItem
import filtermodel.FilterGroup
import filtermodel.FilterItem
import app.chat.filters.FiltersViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun FiltersViewModel.updateFilters(selected:FilterChipItem?) {
    // With no chip, the list is rebuilt from lastFilterIds via the filters use case, as one chip row; otherwise the
    // current state is toggled.
    var fl: List<FilterItem> = if(selected != null) stateHolder.state.value.filters else listOf(FilterGroup("filters", getFiltersUseCase(lastFilterIds)))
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
