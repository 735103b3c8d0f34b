package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation

import model.HistoryGroup

suspend fun CameraViewModel.onScanPromptChoose(promptItem: HistoryGroup) {
    // Tracks the chosen id before the page selection changes.
    trackChooseTypeScanTaskEvent(promptItem.id)
    selectPage(promptItem)
}
