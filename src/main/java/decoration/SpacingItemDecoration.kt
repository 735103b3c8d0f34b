/*
 * Adds spacing according to the layout manager. A grid gets left spacing inside rows and top
 * spacing below its first row. A linear list gets spacing on the side that faces the previous
 * item.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [horizontalSpacing] pixels between items side by side and [verticalSpacing] pixels between
 * items one above the other; nothing goes before the first item.
 */
class SpacingItemDecoration(
    private val horizontalSpacing: Int,
    private val verticalSpacing: Int,
) : RecyclerView.ItemDecoration() {

    /** Rows of a vertical list [spacing] pixels apart. */
    constructor(spacing: Int) : this(0, spacing)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // This skips the first item and views with no adapter position, where NO_POSITION is -1.
        if (position <= 0) return
        // GridLayoutManager extends LinearLayoutManager, so it has to be matched first. Otherwise
        // grids would fall into the linear branch.
        when (val layoutManager = parent.layoutManager) {
            is GridLayoutManager -> {
                val spanCount = layoutManager.spanCount
                // Example with spanCount 3: position 4 has 4 % 3 = 1, so it gets left spacing, and
                // since 4 >= 3 it also gets top spacing. Position 2 gets left spacing only,
                // because it is still in the first row.
                if (position % spanCount > 0) outRect.left = horizontalSpacing
                if (position >= spanCount) outRect.top = verticalSpacing
            }

            is LinearLayoutManager ->
                if (layoutManager.orientation == RecyclerView.HORIZONTAL) {
                    outRect.left = horizontalSpacing
                } else {
                    outRect.top = verticalSpacing
                }

            else -> outRect.top = verticalSpacing
        }
    }
}
