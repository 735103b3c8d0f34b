/*
 * Runs the same membership test as filterHistoryPredicate, but checks against the filter ids held
 * in the view state.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation

import app.dialogs.HistoryItem

internal fun HistoryViewModel.isItemInPromptIds(item: HistoryItem): Boolean {
    return getState().filterPromptIds.contains(item.promptId)
}
