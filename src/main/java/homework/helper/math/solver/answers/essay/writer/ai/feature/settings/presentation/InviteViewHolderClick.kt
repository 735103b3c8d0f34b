package homework.helper.math.solver.answers.essay.writer.ai.feature.settings.presentation

import android.view.View

/**
 * Click callback for an invite row. It forwards the adapter item at the holder's position to the
 * adapter's onItemClickListener.
 */
class InviteViewHolderClick(
    val holder: InvitePlateViewHolder,
    val adapter: SettingsAdapter,
) : (View) -> Unit {

    override fun invoke(view: View) {
        val position = holder.bindingAdapterPosition
        // -1 means the holder has no adapter position
        if (position != -1) {
            adapter.onItemClickListener.invoke(adapter.getItem(position))
        }
    }
}
