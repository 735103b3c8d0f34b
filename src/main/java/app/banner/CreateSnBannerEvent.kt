/*
 * Banner event that carries only an event name as text.
 */
package app.banner

data class CreateSnBannerEvent(val eventName: String) : SnBannerEvent
