/*
 * Wraps the inflated invite plate for the settings list, and at construction installs an
 * InviteViewHolderClick that gets both this holder and the adapter, so binding never has to set
 * the listener.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.settings.presentation

import androidx.recyclerview.widget.RecyclerView
import homework.helper.math.solver.answers.essay.writer.ai.feature.settings.databinding.ItemSettingsInvitePlateBinding

/**
 * The whole plate is the click target.
 */
class InvitePlateViewHolder(adapter: SettingsAdapter, val binding: ItemSettingsInvitePlateBinding) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        itemView.setOnClickListener(InviteViewHolderClick(this, adapter))
    }
}
