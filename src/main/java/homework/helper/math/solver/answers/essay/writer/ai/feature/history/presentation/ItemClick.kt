package homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation

import app.dialogs.HistoryItem
import app.dialogs.OpenChatGptEvent
import app.dialogs.OpenScanChatGptEvent

internal suspend fun BookmarksViewModel.openItem(item: HistoryItem) {
    val input = createTaskInputArgUseCase
        .createTaskInputArg(item)
    // Both image and LaTeX items open the scan chat screen; only text items open the plain chat.
    when (item.type) {
        HistoryItem.ItemType.USER_TEXT -> viewState.emit(
            OpenChatGptEvent(input),
        )
        HistoryItem.ItemType.USER_IMAGE,
        HistoryItem.ItemType.LATEX_EXPRESSION -> viewState.emit(
            OpenScanChatGptEvent(input),
        )
    }
}
