/*
 * Both checks use full equality, so a changed option is diffed as a removal plus an insertion,
 * never as an in-place update.
 */
package app.developer.options

import androidx.recyclerview.widget.DiffUtil

object OptionDiffCallback : DiffUtil.ItemCallback<DeveloperOption>() {
    override fun areItemsTheSame(oldItem: DeveloperOption, newItem: DeveloperOption): Boolean =
        oldItem == newItem

    override fun areContentsTheSame(oldItem: DeveloperOption, newItem: DeveloperOption): Boolean =
        oldItem == newItem
}
