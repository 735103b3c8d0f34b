/*
 * A reducer that runs on the UI state once the scan categories load. It first points the view
 * model's currentPage at the chosen category's id, a side effect outside the returned state. It
 * then marks only the entry at selectedIndex: at index 1 of three prompts, only the second is
 * selected, and at -1 none is.
 */
package app.camera.ui

import history.HistoryGroup
import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation.CameraViewModel

/**
 * The camera state once its categories are loaded: [scanPrompts] with the entry at [selectedIndex]
 * alone marked chosen, and that index (-1 when none is) stored with them. The view model's current
 * page follows the chosen category, as on a later selection.
 */
class ImageSelectionUpdate(
    private val selectedIndex: Int,
    private val scanPrompts: List<HistoryGroup>,
    private val selectedScanPrompt: HistoryGroup?,
    private val cameraViewModel: CameraViewModel,
) : (UiState) -> UiState {
    override fun invoke(state: UiState): UiState {
        selectedScanPrompt?.let { cameraViewModel.currentPage = it.id }
        val prompts = scanPrompts.mapIndexed { index, prompt -> prompt.copy(isSelected = index == selectedIndex) }
        return state.copy(promptsPair = selectedIndex to prompts)
    }
}
