/*
 * Tracks the chosen scan type by its lowercased title, then selects that prompt's page.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation

import history.HistoryGroup

suspend fun CameraViewModel.onScanPromptChoose(promptItem: HistoryGroup) {
    trackEvent { trackChooseTypeScanTaskEvent(promptItem.title.lowercase())(this) }
    selectPage(promptItem)
}
