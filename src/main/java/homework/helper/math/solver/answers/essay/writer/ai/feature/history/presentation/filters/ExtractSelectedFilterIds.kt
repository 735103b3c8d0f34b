/*
 * Collects the Int ids of selected chips from all FilterGroup entries, skipping other filter items
 * and keeping group order.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.filters

import filtermodel.FilterGroup
import filtermodel.FilterItem

fun extractSelectedFilterIds(filters: List<FilterItem>): List<Int> = filters
    .filterIsInstance<FilterGroup>().flatMap { filterGroup ->
        filterGroup.chips
            .filter { it.isSelected }
            .map { it.id.toInt() }
    }
