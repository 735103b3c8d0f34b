package homework.helper.math.solver.answers.essay.writer.ai.feature.settings.presentation

import android.view.View

/**
 * Click callback for an invite row. It forwards the adapter item at the holder's position to the
 * adapter's onItemClick.
 */
class InviteViewHolderClick(
    val holder: InviteViewHolder,
    val adapter: SettingsAdapter,
) : (View) -> Unit {

    override fun invoke(view: View) {
        val position = holder.c()
        // -1 means the holder has no adapter position
        if (position != -1) {
            adapter.onItemClick.invoke(adapter.getItem(position))
        }
    }
}
