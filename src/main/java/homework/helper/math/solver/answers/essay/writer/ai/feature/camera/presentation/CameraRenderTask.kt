/*
 * Posts a PositionScroller, built from the scan-prompt snap helper and the position in
 * args.second, onto that helper's RecyclerView. Kind 0 waits 100 ms in the view lifecycle scope
 * and passes false; any other kind posts at once and passes true.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation

import Zb.PositionScroller
import android.view.View
import androidx.lifecycle.lifecycleScope
import homework.helper.math.solver.answers.essay.writer.ai.core.coroutines.ktx.launchAfterDelay
import kotlinx.coroutines.Dispatchers

class CameraRenderTask(
    private val kind: Int,
    private val fragment: CameraFragment,
    private val args: Pair<*, *>,
) : Runnable {
    override fun run() {
        if (kind == 0) {
            fragment.viewLifecycleOwner.lifecycleScope.launchAfterDelay(100L, Dispatchers.Main.immediate) {
                val snapHelper = fragment.scanPromptsSnapHelper
                snapHelper.recyclerView.post(PositionScroller(snapHelper, (args.second as Number).toInt(), false))
            }
        } else {
            val snapHelper = fragment.scanPromptsSnapHelper
            // A non-numeric second throws ClassCastException, and toInt truncates, so 2.9 gives 2.
            val position = (args.second as Number).toInt()
            val view: View = snapHelper.recyclerView
            view.post(PositionScroller(snapHelper, position, true))
        }
    }
}
