/*
 * Adds top space only to rows whose adapter view type equals the given layout id. The adapter must
 * therefore use layout ids as its view types.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Puts [space] pixels above each row whose view type is the layout [layoutId]. */
class TopSpaceItemDecoration(private val space: Int, private val layoutId: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view being removed can have no adapter position. Such a view keeps zero offsets.
        if (position == RecyclerView.NO_POSITION) return
        if (parent.adapter?.getItemViewType(position) == layoutId) outRect.top = space
    }
}
