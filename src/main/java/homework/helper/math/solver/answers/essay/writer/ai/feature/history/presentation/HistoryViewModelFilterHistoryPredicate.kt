/*
 * Keeps an item only when its prompt id is in filterIds, so an empty list keeps nothing.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation

import app.dialogs.HistoryItem

internal fun filterHistoryPredicate(filterIds: List<Int>, item: HistoryItem): Boolean {
    return filterIds.contains(item.promptId)
}
