/*
 * A UiAction holding eventName; its text form starts with Unknown.
 */
package app.paywall

data class UnknownEvent(val eventName:String):UiAction() {
    override fun toString(): String = "Unknown(eventName=$eventName)"
}
