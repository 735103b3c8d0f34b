package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation

import Ga.CropSwipeListener
import homework.helper.math.solver.answers.essay.writer.ai.lib.croppy.SwipeDirection

class CameraSwipeListener(
    private val fragment: CameraFragment,
) : CropSwipeListener {
    /**
     * Passes the swipe direction unchanged to the view model.
     */
    override fun onSwiped(direction: SwipeDirection) {
        fragment.getViewModel().onScanPromptSwiped(direction)
    }
}
