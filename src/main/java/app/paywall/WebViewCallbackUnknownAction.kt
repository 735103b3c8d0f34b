package app.paywall

import app.webview.WebViewCallbackAction

/**
 * Wraps a callback URL that the WebView callback handling did not match.
 */
data class WebViewCallbackUnknownAction(val url:String):WebViewCallbackAction()
