package app.recycler

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.OneShotPreDrawListener

class CenteredSpacingDecoration(val spacing: Int) : RecyclerView.ItemDecoration() {
    // Widths of the first and last items when their offsets were last computed
    var firstWidth: Int = -1
    var lastWidth: Int = -1
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val lp = view.layoutParams as RecyclerView.LayoutParams
        // The binding adapter position decides whether the item is first, last or in between.
        val position = lp.bindingAdapterPosition
        val lm = parent.layoutManager as LinearLayoutManager
        val isRtl = parent.layoutDirection == View.LAYOUT_DIRECTION_RTL
        // The first item gets a leading inset of half the free width, so it sits centred. Parent
        // width 1000 and item 200 gives 400.
        if (position == 0) {
            // Recompute the offsets once the item's new width is drawn
            if (view.width != firstWidth) OneShotPreDrawListener.add(view) {
                parent.invalidateItemDecorations()
            }
            firstWidth = view.width
            if (isRtl) {
                // In RTL the leading edge is on the right.
                outRect.right = parent.width / 2 - view.width / 2
                // Only add the space between this item and the next if there are at least two items
                if (lm.itemCount > 1) outRect.left = spacing / 2
                else outRect.left = outRect.right
            } else {
                outRect.left = parent.width / 2 - view.width / 2
                // Only add the space between this item and the next if there are at least two items
                if (lm.itemCount > 1) outRect.right = spacing / 2
                else outRect.right = outRect.left
            }
        } else if (position == lm.itemCount - 1) {
            // Recompute the offsets once the item's new width is drawn
            if (view.width != lastWidth) OneShotPreDrawListener.add(view) {
                parent.invalidateItemDecorations()
            }
            lastWidth = view.width
            if (isRtl) {
                outRect.left = parent.width / 2 - view.width / 2
                outRect.right = spacing / 2
            } else {
                outRect.right = parent.width / 2 - view.width / 2
                outRect.left = spacing / 2
            }
        } else {
            // Middle items split the spacing, so neighbours sit a full spacing apart.
            outRect.left = spacing / 2
            outRect.right = spacing / 2
        }
    }
}
