/*
 * Snaps RecyclerView items so the child nearest the container center settles there. Attaching
 * through a() stores the RecyclerView, builds one helper per orientation from its layout manager
 * and registers a mode-0 ScrollListener. On idle, that listener asks e() for the center view and
 * b() for its offset, smooth-scrolls, and reports the position through onPositionChanged. The
 * recyclerView and both helpers are lateinit, so a() must run before any other method.
 */
package app.scroll

import K0.f_2
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.a0_2
import androidx.recyclerview.widget.b0_2
import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation.PhotoCapturedCallback
import kotlin.math.abs

class CenterSnapHelper : b0_2() {
    lateinit var recyclerView: RecyclerView
    lateinit var verticalHelper: a0_2
    lateinit var horizontalHelper: a0_2
    var onPositionChanged: PhotoCapturedCallback? = null
    val scrollListener: ScrollListener = ScrollListener(this, 0)

    override fun a(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        verticalHelper = a0_2(recyclerView.layoutManager!!, 1)
        horizontalHelper = a0_2(recyclerView.layoutManager!!, 0)
        recyclerView.addOnScrollListener(scrollListener)
    }

    /**
     * Returns [x, y] offsets from the target's center to the container center. An axis gets 0 when
     * the matching layout manager check, e() or f(), is false.
     */
    override fun b(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        return intArrayOf(
            if (layoutManager.e()) distanceToCenter(targetView, horizontalHelper) else 0,
            if (layoutManager.f()) distanceToCenter(targetView, verticalHelper) else 0
        )
    }

    override fun e(layoutManager: RecyclerView.LayoutManager?): View? {
        if (layoutManager == null) {
            return null
        }
        return when {
            // The f() check runs first, so a layout manager for which both checks are true is
            // measured with the vertical helper.
            layoutManager.f() -> findCenterView(layoutManager, verticalHelper)
            layoutManager.e() -> findCenterView(layoutManager, horizontalHelper)
            else -> null
        }
    }

    fun distanceToCenter(view: View, helper: f_2): Int {
        val viewCenter = getViewCenter(view, helper)
        // The container center is helper.k() plus half of helper.l() when y() is true, otherwise
        // half of helper.f(). A positive result means the view's center lies past the container
        // center.
        val containerCenter = if (recyclerView.layoutManager!!.y()) {
            helper.k() + helper.l() / 2
        } else {
            helper.f() / 2
        }
        return viewCenter - containerCenter
    }

    fun findCenterView(layoutManager: RecyclerView.LayoutManager, helper: f_2): View? {
        val childCount = layoutManager.w()
        if (childCount == 0) {
            return null
        }

        var centerView: View? = null
        val center = if (layoutManager.y()) {
            helper.k() + helper.l() / 2
        } else {
            helper.f() / 2
        }

        // A linear scan keeps the first child with a strictly smaller distance, so ties go to the
        // lower child index.
        var minDistance = Int.MAX_VALUE
        for (i in 0 until childCount) {
            val child = layoutManager.v(i)!!
            val viewCenter = getViewCenter(child, helper)
            val distance = abs(viewCenter - center)

            if (distance < minDistance) {
                minDistance = distance
                centerView = child
            }
        }
        return centerView
    }

    fun getViewCenter(view: View, helper: f_2): Int {
        // The axis is picked by comparing against horizontalHelper. Half the size is
        // integer-divided before being added to the float position, then truncated. For example, x
        // 10.7 and width 5 give 12.
        return if (helper == horizontalHelper) {
            (view.x + view.width / 2).toInt()
        } else {
            (view.y + view.height / 2).toInt()
        }
    }
}
