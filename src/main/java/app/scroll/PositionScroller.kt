/*
 * Runnable that brings the adapter item at position toward the snap center, smoothly or instantly
 * per smoothScroll. If a view holder for that position is laid out, it scrolls by the helper's
 * snap offset. Otherwise it only scrolls to the position, without centering. The snap helper must
 * already be attached, because its recyclerView is lateinit.
 */
package app.scroll

class PositionScroller(
    val snapHelper: CenterSnapHelper,
    val position: Int,
    val smoothScroll: Boolean,
) : Runnable {

    override fun run() {
        val recyclerView = snapHelper.recyclerView
        val viewAtPosition = recyclerView.findViewHolderForAdapterPosition(position)
        if (viewAtPosition != null) {
            val snapDistance = snapHelper.b(recyclerView.layoutManager!!, viewAtPosition.itemView)
            if (smoothScroll) {
                recyclerView.smoothScrollBy(snapDistance[0], snapDistance[1])
            } else {
                recyclerView.scrollBy(snapDistance[0], snapDistance[1])
            }
        } else {
            if (smoothScroll) {
                recyclerView.smoothScrollToPosition(position)
            } else {
                recyclerView.scrollToPosition(position)
            }
        }
    }
}
