/*
 * Draws the divider once for each visible child except the last. Each divider is spanned across
 * the list's padded width, just below the child's bottom margin.
 */
package decoration

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

/** Draws [divider] under every row of a chat list but the last. */
class ChatDividerDecoration(private val divider: Drawable) : RecyclerView.ItemDecoration() {
    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Only laid-out children are visited, and the last one is skipped. With zero or one child
        // the range is empty and nothing is drawn.
        for (index in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(index)
            // The divider starts after the bottom margin. For example, a child ending at 200 with
            // a 16 px margin gets a divider from 216 to 216 plus its intrinsic height.
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            divider.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + divider.intrinsicHeight)
            divider.draw(canvas)
        }
    }
}
