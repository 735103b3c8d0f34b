package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation

import history.HistoryGroup
import homework.helper.math.solver.answers.essay.writer.ai.lib.croppy.SwipeDirection

suspend fun CameraViewModel.onScanPromptSwiped(direction: SwipeDirection) {
    var index = -1
    val pages = currentState.promptsPair.second.filterIsInstance<HistoryGroup>()
    when (direction) {
        SwipeDirection.LEFT_TO_RIGHT -> {
            // The page on the left comes in, as dragging the strip this way brings it; stays on
            // the first page when it is already selected
            index = pages.indexOfFirst { it.isSelected }
            if (index > 0) index--
        }

        SwipeDirection.RIGHT_TO_LEFT -> {
            // stays on the last page when it is already selected
            index = pages.indexOfFirst { it.isSelected }
            // With nothing selected, -1 becomes 0, so the first page is chosen.
            if (index < pages.lastIndex) index++
        }
    }

    // Only a left-to-right swipe with nothing selected, or an empty page list, returns here.
    if (index < 0) return

    val page = pages[index]
    trackEvent { trackSwipeTypeScanTaskEventBlock(page.title.lowercase()) }
    selectPage(page)
}
