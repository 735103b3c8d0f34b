/*
 * A UiAction with eventName, printed the same as UnknownEvent's text.
 */
package app.paywall

data class UnknownEventLog(val eventName: String):UiAction() {
    override fun toString(): String = "Unknown(eventName=$eventName)"
}
