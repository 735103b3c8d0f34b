/*
 * Pairs the option list with the button's enabled flag. Equality and hash cover both fields, and
 * toString labels the object UiState.
 */
package app.feedback

import dislike.DislikeOption

class ItemList(
    val items: List<DislikeOption>,
    val isButtonFeedbackEnabled: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItemList) return false

        if (items != other.items) return false
        if (isButtonFeedbackEnabled != other.isButtonFeedbackEnabled) return false

        return true
    }

    override fun hashCode(): Int {
        var result = items.hashCode()
        // Boolean hashes as 1231 for true and 1237 for false, so an items hash of h with true
        // gives 31 * h + 1231.
        result = 31 * result + isButtonFeedbackEnabled.hashCode()
        return result
    }

    override fun toString(): String {
        return "UiState(items=$items, isButtonFeedbackEnabled=$isButtonFeedbackEnabled)"
    }
}
