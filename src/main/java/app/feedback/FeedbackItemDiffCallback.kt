/*
 * Tells DiffUtil that options with the same textId are one item, and that the item needs redrawing
 * only when the whole option differs.
 */
package app.feedback

import androidx.recyclerview.widget.DiffUtil
import dislike.DislikeOption

object FeedbackItemDiffCallback : DiffUtil.ItemCallback<DislikeOption>() {

    override fun areContentsTheSame(oldItem: DislikeOption, newItem: DislikeOption): Boolean = oldItem == newItem

    override fun areItemsTheSame(oldItem: DislikeOption, newItem: DislikeOption): Boolean = oldItem.textId == newItem.textId

}
