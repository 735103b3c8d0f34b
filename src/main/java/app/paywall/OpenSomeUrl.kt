/*
 * A UiAction carrying a url and a popup string, both non-null.
 */
package app.paywall

data class OpenSomeUrl(val url:String, val popup:String):UiAction()
