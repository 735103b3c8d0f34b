/*
 * Brings a linear RecyclerView to its last item: a distant list first jumps close to the end, then
 * the remaining items animate with a rescaled smooth scroller.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.recyclerview.ktx

import android.util.DisplayMetrics
import androidx.annotation.FloatRange
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.android.awaitFrame

suspend fun RecyclerView.quickScrollToBottom(
    fastThreshold: Int = 50,
    @FloatRange(0.0, 1.0) percentSpeed: Float = 0.8f
) {
    // Returns without scrolling for other layout managers, a missing adapter or an empty list.
    val layoutManager = layoutManager as? LinearLayoutManager ?: return
    val lastPosition = (adapter?.itemCount ?: return) - 1
    if (lastPosition < 0) return

    // Jump close to the end first so that only the last items are scrolled smoothly
    if (lastPosition - layoutManager.findLastVisibleItemPosition() > fastThreshold) {
        // With 200 items, a threshold of 50 and item 10 last visible, 199 − 10 exceeds 50, so it
        // jumps to 149; awaitFrame lets layout settle first.
        layoutManager.scrollToPosition(lastPosition - fastThreshold)
        awaitFrame()
    }

    val scroller = object : LinearSmoothScroller(context) {
        // Scales the time per pixel, so 0.8 takes 80% of the default time.
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
            super.calculateSpeedPerPixel(displayMetrics) * percentSpeed
    }
    scroller.targetPosition = lastPosition
    layoutManager.startSmoothScroll(scroller)
}
