/*
 * Returns a copy of the filter list in which the chip matching the given id has its selection
 * flipped inside each FilterGroup.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.filters

import filtermodel.FilterChipItem
import filtermodel.FilterGroup
import filtermodel.FilterItem

fun updateFilterList(
    filters: List<FilterItem>,
    filter: FilterChipItem,
): List<FilterItem> = filters.map { filterItem ->
    if (filterItem is FilterGroup) {
        // Only the first chip with a matching id is used, and a group without one is returned
        // unchanged.
        filterItem.chips.firstOrNull {
            it.id == filter.id
        }?.let { selectedChip ->
            filterItem.copy(
                chips = filterItem.chips.map {
                    // The test is equality, so a chip equal to the match also flips, for example
                    // from unselected to selected.
                    if (it == selectedChip) {
                        it.copy(isSelected = !it.isSelected)
                    } else {
                        it
                    }
                }
            )
        } ?: filterItem
    } else {
        filterItem
    }
}
