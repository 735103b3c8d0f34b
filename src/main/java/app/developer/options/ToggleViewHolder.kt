package app.developer.options

import android.widget.FrameLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import layouts.AnalyticsEvent
import listeners.ActionClickListener

/**
 * Only the switch takes clicks, not the whole row; the 9 tells ActionClickListener which action
 * this is.
 */
class ToggleViewHolder(adapter: DeveloperOptionsAdapter, val binding: AnalyticsEvent) :
    RecyclerView.ViewHolder(binding.root as FrameLayout) {

    init {
        (binding.control as SwitchCompat).setOnClickListener(ActionClickListener(9, this, adapter))
    }
}
