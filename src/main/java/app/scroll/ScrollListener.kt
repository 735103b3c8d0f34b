/*
 * Scroll listener whose behavior depends on mode. Mode 0 casts owner to CenterSnapHelper and snaps
 * on idle. Mode 1 casts owner to E_2 and recomputes its fields on every scroll. Other modes do
 * nothing. The casts are unchecked, so owner must match the mode.
 */
package app.scroll

import androidx.recyclerview.widget.E_2
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.min

class ScrollListener(
    val owner: Any,
    val mode: Int
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (mode) {
            0 -> {
                val helper = owner as CenterSnapHelper
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 1) First, perform the snap-to-center
                    helper.e(recyclerView.layoutManager)?.let { snapView ->
                        val dist = helper.b(recyclerView.layoutManager!!, snapView)
                        recyclerView.smoothScrollBy(dist[0], dist[1])
                    }

                    // 2) Notify any listener of the new centered position
                    val lm = recyclerView.layoutManager
                    val centeredView = helper.e(lm)
                    // A null view or layout manager yields NO_POSITION, which is never passed to
                    // onPositionChanged.
                    val pos = if (centeredView == null || lm == null) {
                        RecyclerView.NO_POSITION
                    } else {
                        RecyclerView.LayoutManager.N(centeredView)
                    }
                    if (pos != RecyclerView.NO_POSITION) {
                        helper.onPositionChanged?.invoke(pos)
                    }
                }
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when (mode) {
            1 -> {
                val offsetX = recyclerView.computeHorizontalScrollOffset()
                val offsetY = recyclerView.computeVerticalScrollOffset()
                val dragger = owner as E_2
                val extentY = dragger.s.computeVerticalScrollRange()
                val barH = dragger.r
                // t (and likewise u) becomes true only when the scroll range exceeds r (or q) and
                // r (or q) is at least a.
                dragger.t = extentY - barH > 0 && barH >= dragger.a
                val extentX = dragger.s.computeHorizontalScrollRange()
                val barW = dragger.q
                dragger.u = extentX - barW > 0 && barW >= dragger.a
                if (dragger.t || dragger.u) {
                    if (dragger.t) {
                        // For example, with barH 400, extentY 1600 and offsetY 200: l = (200 +
                        // 200) * 400 / 1600 = 100, and k = min(400, 160000 / 1600) = 100.
                        dragger.l = (((barH.toFloat() / 2.0f) + offsetY) * barH / extentY).toInt()
                        dragger.k = min(barH, barH * barH / extentY)
                    }
                    if (dragger.u) {
                        dragger.o = (((barW.toFloat() / 2.0f) + offsetX) * barW / extentX).toInt()
                        dragger.n = min(barW, barW * barW / extentX)
                    }
                    // k(1) is called when either flag is true and v is 0 or 1. When both flags are
                    // false, k(0) is called only if v is nonzero.
                    if (dragger.v == 0 || dragger.v == 1) {
                        dragger.k(1)
                    }
                } else if (dragger.v != 0) {
                    dragger.k(0)
                }
            }

        }
    }
}
