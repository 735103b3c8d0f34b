package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation

suspend fun CameraViewModel.onScanPromptScrolled(index: Int) {
    // The index must be within the page list, or the lookup throws.
    val page = currentState.content.pages[index]
    selectPage(page)
}
