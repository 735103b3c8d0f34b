/*
 * Holds the inflated default settings row binding together with the adapter, so bind-time click
 * handlers can reach the adapter's onItemClickListener.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.settings.presentation

import androidx.recyclerview.widget.RecyclerView
import homework.helper.math.solver.answers.essay.writer.ai.feature.settings.databinding.ItemSettingsDefaultBinding

class DefaultItemViewHolder(
    val adapter: SettingsAdapter,
    val binding: ItemSettingsDefaultBinding
) : RecyclerView.ViewHolder(binding.root)
