package dislike

import androidx.annotation.StringRes

/** One reason of the dislike list: its label, whether it asks for free text, whether it is chosen. */
data class DislikeOption(
    @StringRes val textId: Int,
    val isOther: Boolean = false,
    val isSelected: Boolean = false,
)

/** The select-option page's state: the reasons, and edit mode once a reason has been chosen. */
data class ItemList(
    val items: List<DislikeOption>,
    val isEditMode: Boolean,
)

/** The dislike flow's state: the prompt whose answer was disliked. */
data class DislikeState(val promptId: Int)

/** The select-option page asks for free-text feedback. */
object ShowFeedbackEffect

/** The chosen reason was recorded: the page moves on to the thank-you page. */
object DismissEffect
