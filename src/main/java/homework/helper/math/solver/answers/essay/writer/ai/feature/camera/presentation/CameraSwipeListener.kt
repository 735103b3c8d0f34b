/*
 * Forwards each swipe reported through CropSwipeListener to the view model's onScanPromptSwiped,
 * launched in the view lifecycle scope so it is cancelled once the view is destroyed.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation

import androidx.lifecycle.lifecycleScope
import app.crop.CropSwipeListener
import homework.helper.math.solver.answers.essay.writer.ai.lib.croppy.SwipeDirection
import kotlinx.coroutines.launch

class CameraSwipeListener(
    private val fragment: CameraFragment,
) : CropSwipeListener {
    override fun onSwipe(direction: SwipeDirection) {
        fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.getViewModel().onScanPromptSwiped(direction) }
    }
}
