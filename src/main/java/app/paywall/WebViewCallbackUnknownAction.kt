/*
 * A UiAction carrying a url string, with generated equality and toString.
 */
package app.paywall


data class WebViewCallbackUnknownAction(val url:String):UiAction()
