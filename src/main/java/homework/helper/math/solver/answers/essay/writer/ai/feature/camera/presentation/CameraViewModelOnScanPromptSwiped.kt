package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation

import homework.helper.math.solver.answers.essay.writer.ai.lib.croppy.SwipeDirection

suspend fun CameraViewModel.onScanPromptSwiped(direction: SwipeDirection) {
    var index = -1
    val pages = currentState.content.pages
    when (direction) {
        SwipeDirection.LEFT -> {
            // stays on the first page when it is already selected
            index = pages.indexOfFirst { it.selected }
            if (index > 0) index--
        }

        SwipeDirection.RIGHT -> {
            // stays on the last page when it is already selected
            index = pages.indexOfFirst { it.selected }
            // With nothing selected, -1 becomes 0, so the first page is chosen.
            if (index < pages.lastIndex) index++
        }
    }

    // Only a left swipe with nothing selected, or an empty page list, returns here.
    if (index < 0) return

    val page = pages[index]
    trackSwipeTypeScanTaskEvent(page.id)
    selectPage(page)
}
