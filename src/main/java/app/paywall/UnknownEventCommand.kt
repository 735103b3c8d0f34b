/*
 * A UiAction with eventName whose text form matches UnknownEvent's exactly.
 */
package app.paywall

data class UnknownEventCommand(val eventName:String):UiAction() {
    override fun toString(): String = "Unknown(eventName=$eventName)"
}
