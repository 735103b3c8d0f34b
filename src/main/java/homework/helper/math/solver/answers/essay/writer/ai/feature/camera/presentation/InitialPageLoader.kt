/*
 * Builds the first image-selection state by fetching scan prompts for initialPage and selecting
 * the prompt whose id matches it.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation

import app.camera.ui.ImageSelectionUpdate

internal suspend fun CameraViewModel.loadInitialPage() {
    val scanPrompts = getScanPromptsUseCase.getScanPrompts(initialPage)
    val selectedIndex = scanPrompts.indexOfFirst { it.id == initialPage }
    val imageSelectionUpdate = ImageSelectionUpdate(
        selectedIndex = selectedIndex,
        scanPrompts = scanPrompts,
        selectedScanPrompt = if (selectedIndex != -1) scanPrompts[selectedIndex] else null,
        cameraViewModel = this
    )
    viewState.update(imageSelectionUpdate)
}
