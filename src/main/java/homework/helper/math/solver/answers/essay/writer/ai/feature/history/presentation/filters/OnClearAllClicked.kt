/*
 * Deselects every chip in every FilterGroup, leaves other items as they are, and passes the result
 * to applyFilters.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.filters

import filtermodel.FilterGroup
import app.chat.filters.FiltersViewModel

internal suspend fun FiltersViewModel.onClearAllClicked() {
    val next = stateHolder.state.value.filters.map {
        if(it is FilterGroup) {
            it.copy(
                chips = it.chips.map { chip ->
                    chip.copy(isSelected = false)
                }
            )
        } else it
    }
    // The id list is empty because no chip stays selected.
    applyFilters(emptyList(), next)
}
