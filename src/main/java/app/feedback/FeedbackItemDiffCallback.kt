package app.feedback

import androidx.recyclerview.widget.x_2

object FeedbackItemDiffCallback : x_2<DislikeOption>() {

    /**
     * True only when the two options are equal as a whole.
     */
    override fun a(oldItem: DislikeOption, newItem: DislikeOption): Boolean = oldItem == newItem

    /**
     * Matches by id alone, so changed options keep their identity.
     */
    override fun b(oldItem: DislikeOption, newItem: DislikeOption): Boolean = oldItem.id == newItem.id

}
