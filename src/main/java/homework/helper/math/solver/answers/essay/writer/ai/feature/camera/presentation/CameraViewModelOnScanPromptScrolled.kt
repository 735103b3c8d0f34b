/*
 * Selects the prompt at the scrolled index; out-of-range indexes and non-HistoryGroup items throw.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation

import history.HistoryGroup

suspend fun CameraViewModel.onScanPromptScrolled(index: Int) {
    val page = currentState.promptsPair.second[index] as HistoryGroup
    selectPage(page)
}
