/*
 * Emits an ApplyFiltersEvent carrying the ids of the currently selected chips, worked out on the
 * default dispatcher.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.filters

import filtermodel.FilterItem
import app.chat.filters.ApplyFiltersEvent
import app.chat.filters.FiltersViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun FiltersViewModel.onApplyClicked() {
    // An empty filter list maps straight to an empty id list, with no dispatcher switch.
    val ids: List<Int> = if (stateHolder.state.value.filters.isEmpty()) {
        stateHolder.state.value.filters.map { it: FilterItem -> it.id.toInt() }
    } else {
        Dispatchers.Default.let { interceptor ->
            withContext(interceptor) {
                extractSelectedFilterIds(stateHolder.state.value.filters)
            }
        }
    }
    stateHolder.emit(ApplyFiltersEvent(ids = ids));
}
