/*
 * Chat event for a toast that shows text with the fixed error toast icon.
 */
package app.chat.gpt

import app.chat.events.ChatEvent
import homework.helper.math.solver.answers.essay.writer.ai.R

class ShowToastEvent : ChatEvent {
    val iconResId = R.drawable.ic_error_toast
    val text: String

    constructor(text: String) {
        this.text = text
    }

    /**
     * Equality uses both iconResId and text, so two events with the same text are equal; the hash
     * is 31 * iconResId + text.hashCode().
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShowToastEvent) return false
        if (iconResId != other.iconResId) return false
        if (text != other.text) return false
        return true
    }

    override fun hashCode(): Int {
        var result = iconResId
        result = 31 * result + text.hashCode()
        return result
    }

    override fun toString(): String {
        return "ShowToastEvent(iconResId=$iconResId, text=$text)"
    }

}
