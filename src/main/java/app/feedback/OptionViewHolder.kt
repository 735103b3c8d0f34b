package app.feedback

import android.widget.TextView

import androidx.recyclerview.widget.H0_2

import binding.LifecycleHolder

import app.settings.SettingsAdapter
import app.settings4.ActionClickListener

class OptionViewHolder(
    adapter: SettingsAdapter,
    val binding: LifecycleHolder
) : H0_2(binding.root as TextView) {
    /**
     * The root must be a TextView or this cast throws; clicks go through the adapter with this
     * holder.
     */
    init {
        (binding.root as TextView).setOnClickListener(ActionClickListener(11, adapter, this))
    }
}
