/*
 * A UI event carrying toast text, compared by its text alone.
 */
package app.developer.options

import events.UiEvent

class ShowToastEvent(val text: String) : UiEvent {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShowToastEvent) return false
        if (text != other.text) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash starts from the fixed number, giving 31 * 2131231138 + text.hashCode() with Int
        // wraparound. Being constant, that number keeps equal events hashing alike.
        var result = 2131231138.hashCode()
        result = 31 * result + text.hashCode()
        return result
    }

    override fun toString(): String {
        return "ShowToastEvent(iconResId=2131231138, text=$text)"
    }
}
