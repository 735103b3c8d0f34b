/*
 * Builds the task input for a tapped history item and emits one of two navigation events, chosen
 * by the ordinal of the item's type.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation

import app.dialogs.HistoryItem
import app.dialogs.OpenChatGptEvent
import app.dialogs.OpenScanChatGptEvent

internal suspend fun HistoryViewModel.onItemClicked(item: HistoryItem) {
    // Both events receive the same input argument.
    val inputArg = createTaskInputArgUseCase.createTaskInputArg(item)
    // Item types with ordinals 1 and 2 open the scan chat screen
    when (item.type.ordinal) {
        1,
        2,
        -> viewState.emit(OpenScanChatGptEvent(inputArg))

        else -> viewState.emit(OpenChatGptEvent(inputArg))
    }
}
