package app.developer.options

import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import common.ScanChatFragmentBinding
import listeners.ActionClickListener

/**
 * Only the image takes clicks; the 10 tells ActionClickListener which action this is.
 */
class TextViewHolder(adapter: DeveloperOptionsAdapter, val binding: ScanChatFragmentBinding) :
    RecyclerView.ViewHolder(binding.root as FrameLayout) {

    init {
        (binding.image as ImageView).setOnClickListener(ActionClickListener(10, this, adapter))
    }
}
