/*
 * Supplies the two diff callbacks the settings adapters share, selected by mode.
 */
package app.settings

import androidx.recyclerview.widget.DiffUtil
import homework.helper.math.solver.answers.essay.writer.ai.feature.settings.presentation.SettingItem

// Mode 0 compares sections (lists of items), mode 1 compares single items.
class SettingsDiffCallback(private val mode: Int) : DiffUtil.ItemCallback<Any>() {
    companion object {
        @JvmField
        val listDiffCallback = SettingsDiffCallback(0)

        @JvmField
        val itemDiffCallback = SettingsDiffCallback(1)
    }

    override fun areItemsTheSame(oldItem: Any, newItem: Any) = when (mode) {
        // Sections count as the same only when they are the identical list instance, so a rebuilt
        // list with equal items is treated as a new section.
        0 -> (oldItem as List<*>) === (newItem as List<*>)
        else -> (oldItem as SettingItem) == (newItem as SettingItem)
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any) = when (mode) {
        0 -> {
            val oldList = oldItem as List<*>
            val newList = newItem as List<*>
            // Equal only with the same size and pairwise-equal items; the size check matters
            // because zip stops at the shorter list.
            oldList.size == newList.size &&
                oldList.zip(newList).all { pair -> pair.first as SettingItem == pair.second as SettingItem }
        }
        else -> (oldItem as SettingItem) == (newItem as SettingItem)
    }
}
