/*
 * Holds one settings section card whose nested list gets its own item adapter once, at creation,
 * so binding only has to submit new items.
 */
package app.settings

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import common.CardSettingsSectionBinding
import homework.helper.math.solver.answers.essay.writer.ai.feature.settings.presentation.SettingsAdapter as SettingItemAdapter
import homework.helper.math.solver.answers.essay.writer.ai.feature.settings.presentation.SettingsClickHandler as SettingItemClickListener

class SettingsSectionViewHolder(
    val binding: CardSettingsSectionBinding,
    onItemClickListener: SettingItemClickListener
) : RecyclerView.ViewHolder(binding.root as CardView) {
    init {
        binding.recyclerView.apply {
            adapter = SettingItemAdapter(onItemClickListener)
            // Disables item animations in the nested list, so submitted changes appear at once.
            itemAnimator = null
        }
    }
}
