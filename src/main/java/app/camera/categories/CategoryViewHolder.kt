/*
 * Holds one category row whose root is a TextView, and attaches a click handler built from the
 * owning adapter and this holder to the row's label.
 */
package app.camera.categories

import app.settings4.ActionClickListener
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import clicks.ClickHandler
import shared.CaptureCallback

class CategoryViewHolder(adapter: CategoryAdapter, val binding: CaptureCallback) :
    RecyclerView.ViewHolder(binding.root as TextView) {

    init {
        (binding.label as TextView).setOnClickListener(ClickHandler(ActionClickListener(1, adapter, this)))
    }
}
