package homework.helper.math.solver.answers.essay.writer.ai.feature.settings.presentation

import androidx.recyclerview.widget.RecyclerView
import app.settings4.ActionClickListener
import app.common.DelegatingHolder
import homework.helper.math.solver.answers.essay.writer.ai.feature.invite.view.InvitePlateView
import listeners.ClickHandler

/**
 * The delegate must be an InvitePlateView or construction throws ClassCastException. The whole
 * plate is the click target.
 */
class InvitePlateViewHolder(adapter: SettingsAdapter, val binding: DelegatingHolder) :
    RecyclerView.ViewHolder(binding.delegate as InvitePlateView) {

    init {
        itemView.setOnClickListener(
            ClickHandler(ActionClickListener(3, this, adapter))
        )
    }
}
