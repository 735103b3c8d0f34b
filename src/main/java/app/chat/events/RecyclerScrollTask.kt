/*
 * Scrolls a RecyclerView to its last item in two stages. The public constructor that takes the
 * view first makes a mode 0 task, which only posts a mode 1 copy of itself. That copy then runs a
 * smooth scroll that snaps the final adapter position to the end.
 */
package app.chat.events

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSmoothScroller

class RecyclerScrollTask private constructor(
    val mode: Int,
    val recyclerView: RecyclerView,
    val items: List<Any>,
    val scrollToEnd: Boolean,
) : Runnable {
    /**
     * View-first argument order selects mode 0, the reposting stage.
     */
    constructor(recyclerView: RecyclerView, items: List<Any>, scrollToEnd: Boolean) : this(0, recyclerView, items, scrollToEnd)

    /**
     * Items-first argument order selects mode 1, the scrolling stage.
     */
    constructor(items: List<Any>, scrollToEnd: Boolean, recyclerView: RecyclerView) : this(1, recyclerView, items, scrollToEnd)

    override fun run() {
        when (mode) {
            // Defers the scroll by one more frame.
            0 -> recyclerView.post(RecyclerScrollTask(items, scrollToEnd, recyclerView))

            else -> if (items.isNotEmpty() && scrollToEnd) {
                // With five adapter items the target is 4; with no adapter it is 0.
                val lastItemPosition = (recyclerView.adapter?.itemCount ?: 1) - 1
                val layoutManager = recyclerView.layoutManager
                    ?: throw IllegalStateException("RecyclerView has no LayoutManager")
                // Smooth scroller that snaps the target item to the end.
                val smoothScroller = object : LinearSmoothScroller(recyclerView.context) {
                    // SNAP_TO_END aligns the target's bottom edge with the list's bottom.
                    override fun getVerticalSnapPreference(): Int = SNAP_TO_END
                }
                smoothScroller.targetPosition = lastItemPosition
                layoutManager.startSmoothScroll(smoothScroller)
            }
        }
    }
}
