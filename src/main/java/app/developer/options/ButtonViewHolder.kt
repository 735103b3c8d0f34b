package app.developer.options

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import common.CaptureCallback
import listeners.ActionClickListener

/**
 * The whole row is clickable; the 8 tells ActionClickListener which action this is.
 */
class ButtonViewHolder(adapter: DeveloperOptionsAdapter, val binding: CaptureCallback) :
    RecyclerView.ViewHolder(binding.root as LinearLayout) {

    init {
        // The click handler is set once when the holder is created and is not set again on bind.
        itemView.setOnClickListener(ActionClickListener(8, this, adapter))
    }
}
