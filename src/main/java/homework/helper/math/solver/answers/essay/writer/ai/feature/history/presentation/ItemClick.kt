package homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation

import app.dialogs.HistoryItem
import app.dialogs.OpenChatGptEvent
import app.dialogs.OpenScanChatGptEvent

suspend fun BookmarksViewModel.openItem(item: HistoryItem) {
    val input = createTaskInputArgUseCase
        .createTaskInputArg(item)
    // Both SOLVE and OCR open the scan chat screen; only BASIC opens the plain chat.
    when (item.type) {
        HistoryType.BASIC -> viewState.send(
            OpenChatGptEvent(input),
        )
        HistoryType.SOLVE,
        HistoryType.OCR -> viewState.send(
            OpenScanChatGptEvent(input),
        )
    }
}
